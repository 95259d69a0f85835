package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file under the banner cache directory, then runs onDone only if it
 * succeeded and requestId equals currentId.
 */
public final class BannerDownloadTask extends AsyncTask<Object, Object, Object> {

    private Runnable onDone;
    private String fileName;
    private String url;
    private Context context;

    private int requestId;
    private int currentId;

    /**
     * onDoneHandler may be null. The two ids are compared only once, after the download.
     */
    public BannerDownloadTask(Context context, String url, String fileName,
                         int requestId, int currentId,
                         Runnable onDoneHandler) {
        this.url = url;
        this.fileName = fileName;
        this.context = context;

        this.requestId = requestId;
        this.currentId = currentId;

        this.onDone = onDoneHandler;
    }

    /**
     * Returns the written file, or null after any failure. FileOutputStream truncates, so an
     * earlier file with the same name is overwritten.
     */
    private File downloadFile(String url) {

        File file = null;
        try {
            URL myUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();

            conn.getContentLength();
            // Only logs the advertised length. The copy loop below does not use it.
            Logger.log("tag",url + conn.getContentLength());

            InputStream is = conn.getInputStream();
            file = new File(CommonUtil.getBannerCacheDir(context), fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            // The copy uses 1 KB chunks, so a 3000-byte body takes at least three reads, for
            // example 1024, 1024 and 952 bytes.
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, so "> 0" ends the loop. A read of 0 would also
            // stop it early.
            while ((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }

            is.close();
            bos.close();
        } catch (Exception e) {
            // On any failure the partial file is deleted and null is returned.
            if (file != null) {
                file.delete();
            }
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) {
        // The params are ignored. url and fileName were fixed by the constructor, and this runs
        // off the UI thread.
        return downloadFile(url);
    }

    @Override
    protected void onPostExecute(Object result) {

        // Both ids are fixed in the constructor, so this test is decided when the task is created.
        // onDone does not run when the download failed.
        if (onDone != null && result != null && requestId == currentId) onDone.run();
    }

}
