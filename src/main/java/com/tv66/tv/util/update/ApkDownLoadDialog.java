/*
 * A modal, non-cancelable update dialog that shows download progress as a wave view with a numeric
 * percent. It has one button whose default action dismisses the dialog and ends the process.
 */
package com.tv66.tv.util.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tv66.tv.R;

public class ApkDownLoadDialog extends Dialog  {
    private Button cancel_update;
    private DynamicWaveView update_bar;
    private TextView update_text;
    public ApkDownLoadDialog(Context context) {
        this(context, R.style.apkupdateDilaog);
    }

    public ApkDownLoadDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
    }

    /**
     * The views exist only after this runs on the first show(). Before that, getCancel_update
     * returns null and updateProcess does nothing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.apkupdate_dialog);
        cancel_update = (Button)this.findViewById(R.id.cancel_update);

        cancel_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownLoadDialog.this.dismiss();
                // The default button ends the whole process; callers that need another action
                // replace this listener.
                System.exit(0);
            }
        });
        update_bar = (DynamicWaveView)this.findViewById(R.id.update_bar);
        update_text = (TextView)this.findViewById(R.id.update_number);
    }

    /**
     * Takes 0 to 100, and the label shows the truncated integer: 57.9 shows 57.
     */
    public void updateProcess(double procent){
        if(update_bar != null) {
            update_bar.setLevelNumber(procent);
            if(update_text != null){
                update_text.setText(String.valueOf((int) procent));
            }
        }
    }

    public Button getCancel_update() {
        return cancel_update;
    }

    public void show(){
        super.show();
    }
}
