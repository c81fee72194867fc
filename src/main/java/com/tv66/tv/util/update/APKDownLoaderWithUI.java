/*
 * Downloads an update APK in the background with resume support, shows progress in a modal dialog,
 * and then hands the file to DownLoadService to verify and install. The constructor shows the
 * dialog. doInBackground streams bytes into a temp file named after the bean's md5 and copies it
 * to a fixed APK name. onProgressUpdate throttles dialog refreshes, and onPostExecute relabels the
 * dialog button and starts the service. The bean stored in doInBackground is read again in
 * onPostExecute for the service extras, and a null result means failure.
 */
package com.tv66.tv.util.update;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.tv66.tv.ImabarApp;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.UpdateBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.SdCardTools;
import com.tv66.tv.util.http.HttpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用自定义的方式下载APK文件并实现升级
 */
public class APKDownLoaderWithUI extends AsyncTask<UpdateBean, Long, String> {

    public static final String TAG = "APKDownLoaderWithUI";
    public static final long INTEVIAL_TIME = 500;
    public static final String apkFileName = "66tv.apk";
    private UpdateBean downloadingUpdateBean;
    private BaseActivity baseActivity;
    /**
     * Time of the last dialog refresh; 0 means none yet, so the first progress report is always
     * shown.
     */
    private long lastTime = 0;
    public static final int BUFFER_SIZE=1024*1024;
    public static final int READ_TIME_OUT = 20;
    public static final int CONNECT_TIME_OUT = 20;
    private ApkDownLoadDialog apkDownLoadDialog;

    /**
     * Shows the dialog at once, so build this on the UI thread before execute(). The dialog's
     * onCreate runs on that show and creates the button that onPostExecute later relabels.
     */
    public APKDownLoaderWithUI(BaseActivity baseActivity){
        this.baseActivity = baseActivity;
        apkDownLoadDialog = new ApkDownLoadDialog(baseActivity);
        apkDownLoadDialog.show();
    }

    @Override
    protected String doInBackground(UpdateBean... updBean) {
        // No bean means nothing to download; the null result sends onPostExecute to the error
        // state.
        if (updBean.length < 1)
            return null;
        downloadingUpdateBean = updBean[0];
        try {
            LogUtils.d(TAG, "开始下载:" + Json.ObjToString(downloadingUpdateBean));
            URL url = new URL(HttpUtil.url(downloadingUpdateBean.getUrl()));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(READ_TIME_OUT*1000);
            httpURLConnection.setReadTimeout(READ_TIME_OUT * 1000);
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接

            // The temp file is keyed by the bean's md5, so a later run for the same release
            // resumes from it and a different release starts a new file.
            File tempFile = new File(SdCardTools.getImbaDir(baseActivity), downloadingUpdateBean.getMd5() + ".temp");
            RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile, "rw");// 随机的文件
            // The existing length is the resume offset, and seeking there makes writes append.
            // Example: 3000000 bytes on disk sends Range bytes=3000000-.
            long currentLenth = randomAccessFile.length();
            randomAccessFile.seek(currentLenth);
            LogUtils.d(TAG, "开始位置为：" + currentLenth);
            httpURLConnection.setRequestProperty("RANGE", "bytes="+ currentLenth + "-");// URLConnection的setRequestProperty()是发送HTTP请求，要遵循HTTP协议，通过httpURLConnection.setRequestProperty("Range", "bytes=已经下完的长度-");属性来指定下载从已经下完的文件的末尾开始下载
            httpURLConnection.connect();
            // A 200 reply rather than 206 means the server ignored the range and resends the whole
            // file, so the partial data is truncated and counting restarts at zero.
            if (currentLenth > 0 && httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                randomAccessFile.setLength(0);
                currentLenth = 0;
            }
            // Content length covers only this response's bytes, so the stored offset is added.
            // Example: 3000000 on disk plus a 2000000 byte 206 reply gives 5000000.
            long totalLenth = httpURLConnection.getContentLength();
            LogUtils.d(TAG, "将要获取的总长度为:" + totalLenth);
            totalLenth += currentLenth;
            LogUtils.d(TAG, "文件总长度为:" + totalLenth);
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            byte[] buf = new byte[BUFFER_SIZE];
            int desByteRead = 0;
            while ((desByteRead = bufferedInputStream.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, desByteRead);// 写入
                currentLenth += desByteRead;// 累加
                publishProgress(new Long[] { currentLenth, totalLenth });
            }
            bufferedInputStream.close();
            randomAccessFile.close();
            inputStream.close();
            httpURLConnection.disconnect();
            // This copy runs only once the stream has been read to its end. copyFile then deletes
            // the temp file, so the next download starts from zero.
            File apdkFile = new File(SdCardTools.getImbaDir(baseActivity), apkFileName);
            copyFile(tempFile, apdkFile);
            return apdkFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }
    /**
     * Copies src to des in BUFFER_SIZE chunks and overwrites des. The finally block always deletes
     * src, even when the copy throws, so a failed copy also discards the downloaded data.
     */
    public static void copyFile(File src,File des) throws IOException{
        LogUtils.e(TAG, "文件下载文件称，开始复制临时文件【"+src.getName() + "】到【"+des.getName()+"】");
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(src));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(des));

            // 缓冲数组
            byte[] b = new byte[BUFFER_SIZE];
            int len;
            while ((len = inBuff.read(b,0,BUFFER_SIZE)) != -1) {
                outBuff.write(b,0,len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
            LogUtils.i(TAG,"文件复制完成，开始删除临时文件【"+src.getName());
            src.delete();
        }
    }


    @Override
    protected void onPostExecute(final String apkFilepath) {
        // On failure the bar is filled to 100 and the button becomes an exit action. This replaces
        // the dialog's default dismiss-and-exit listener.
        if(apkFilepath == null){
            apkDownLoadDialog.updateProcess(100);
            apkDownLoadDialog.getCancel_update().setText("更新出错，点击退出");
            apkDownLoadDialog.getCancel_update().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImabarApp.getApp().exitApp();
                }
            });
            return;
        }else{
            apkDownLoadDialog.updateProcess(100);
            SystemClock.sleep(1000);
            apkDownLoadDialog.getCancel_update().setText("立即更新");
            // The button repeats the same service request, so the install can be started again
            // after the automatic attempt below.
            apkDownLoadDialog.getCancel_update().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent installIntent = new Intent(ImabarApp.getApp(), DownLoadService.class);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setAction(DownLoadService.ACTION_INSTALL_APK);
                    Bundle extras = new Bundle();
                    extras.putString(DownLoadService.UPDATE_BEAN_FLAG, Json.ObjToString(downloadingUpdateBean));
                    extras.putString(DownLoadService.INSTALL_APK_FILEPATH,apkFilepath);
                    installIntent.putExtras(extras);
                    ImabarApp.getApp().startService(installIntent);
                }
            });

            // Starts verification and install right away. The service reads the bean JSON for the
            // expected md5 and the path for the file.
            Intent installIntent = new Intent(ImabarApp.getApp(), DownLoadService.class);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(DownLoadService.ACTION_INSTALL_APK);
            Bundle extras = new Bundle();
            extras.putString(DownLoadService.UPDATE_BEAN_FLAG, Json.ObjToString(downloadingUpdateBean));
            extras.putString(DownLoadService.INSTALL_APK_FILEPATH,apkFilepath);
            installIntent.putExtras(extras);
            ImabarApp.getApp().startService(installIntent);
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Refreshes at most once per INTEVIAL_TIME; reports that arrive in between are dropped.
        if(lastTime == 0 || lastTime + INTEVIAL_TIME < System.currentTimeMillis()) {
            lastTime = System.currentTimeMillis();
            long currentLenth = values[0];
            long totalLenth = values[1];
            // Integer percent. Example: 2500000 of 5000000 gives 50.
            long currentRate = currentLenth * 100 / totalLenth;
            LogUtils.d(TAG, "当前进度:" + currentLenth + "____总长度:" + totalLenth + "___总进度:" + currentRate +"%");
            // The completed value is left to onPostExecute, which sets 100.
            if(currentLenth<totalLenth)
                apkDownLoadDialog.updateProcess(currentRate);
        }
    }
}
