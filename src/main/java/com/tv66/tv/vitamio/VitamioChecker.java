/*
 * Reports through the callback whether Vitamio's native libraries are ready. If they are already
 * initialized, it answers at once; otherwise it runs Vitamio.initialize on an AsyncTask and
 * delivers the result on the UI thread.
 */
package com.tv66.tv.vitamio;

import android.content.Context;
import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

public class VitamioChecker {
    public static void check(final Context ctx, final VitamioCheckerResult vitamioCheckerResult){
        if (Vitamio.isInitialized(ctx)) {
            vitamioCheckerResult.onCheckReuslt(true);
            return;
        }
        AsyncTask<Object, Object, Boolean> asyncTask = new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {
                
            }

            @Override
            protected Boolean doInBackground(Object... params) {
                // The raw resource named libarm is looked up by name at runtime; getIdentifier
                // gives 0 if it is absent.
                return Vitamio.initialize(ctx, ctx.getResources().getIdentifier("libarm", "raw", ctx.getPackageName()));
            }

            @Override
            protected void onPostExecute(Boolean result) {
                vitamioCheckerResult.onCheckReuslt(result);
            }
        };
        asyncTask.execute();
        
    }
}
