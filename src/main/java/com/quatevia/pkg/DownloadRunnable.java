/*
 * Downloads one URL over HTTP GET into a file on a pool thread, overwriting any earlier content,
 * and reports back through its listener on the thread that created it. A ProgressRunnable is
 * posted each time the whole-number percentage changes. At the end a CompleteRunnable is posted,
 * and it reports only if the completed flag was set. Any exception posts a FailRunnable instead.
 * The url, file, listener and completed fields are package-visible so those runnables can read
 * them.
 */
package com.quatevia.pkg;

import android.os.Bundle;
import android.os.Handler;

import com.quatevia.utils.Logger;
import com.net.request.RequestConfig;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 升级下载对象
 */
public final class DownloadRunnable implements Runnable{

    // url
    String url;

    // file
    File file;

    // listener
    DownloadListener listener;

    // completed
    boolean completed;

    // 运行在UI线程中
    private Handler handler;

    public DownloadRunnable(String url, String path, final DownloadListener listener) {
        this.url = url;
        this.file = new File(path);
        this.listener = listener;
        // The Handler binds to the creating thread's looper, which must exist; callbacks then run
        // on that thread rather than on the download thread.
        this.handler = new Handler();
    }

    // post
    private void post(Runnable task) {
        this.handler.post(task);
    }


    @Override
    public final void run() {
        try {
            RequestConfig requestConfig = new RequestConfig(this.url);
            // RequestConfig supplies the final URL and the timeout used for both connecting and
            // socket reads.
            HttpGet get = new HttpGet(requestConfig.getUrl());

            HttpParams my_httpParams = new BasicHttpParams();
            my_httpParams.setParameter("charset", "UTF-8");
            my_httpParams.setParameter(CoreProtocolPNames.USER_AGENT, "android");
            HttpConnectionParams.setConnectionTimeout(my_httpParams, requestConfig.getTimeout());
            HttpConnectionParams.setSoTimeout(my_httpParams, requestConfig.getTimeout());
            // This call sets the user agent again, replacing the value set above.
            HttpProtocolParams.setUserAgent(my_httpParams, "drandroid");

            // create http client
            HttpClient client = new DefaultHttpClient(my_httpParams);

            // http response
            HttpResponse response = client.execute(get);

            // entity
            HttpEntity entity = null;

            // Only a 200 response provides an entity.
            if (response != null
                    && HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

                // http entity
                entity = response.getEntity();
            }

            // A non-streaming entity ends the run without posting anything, so the listener hears
            // neither completion nor failure.
            if (entity.isStreaming()) {
                // input stream
                InputStream is = entity.getContent();
                if (is != null) {
                    // temp bytes
                    byte[] bytes = new byte[1024];

                    // unit
                    String unit = "MB";

                    // content length
                    long size = entity.getContentLength();

                    // file size
                    double length ;
                    // Picks the largest unit in which the size is at least 1: 2,621,440 bytes
                    // gives 2.50 MB, 3,072 gives 3.00 KB and 512 gives 512.00 B; an unknown length
                    // of -1 shows as -1.00 B.
                    if ((length = size / 1024.0 / 1024.0) < 1) {
                        unit = "KB";
                        if ((length = size / 1024.0) < 1) {
                            unit = "B";
                            length = size;
                        }
                    }
                    String fileSize = String.format("%.2f %s", length, unit);

                    // download position
                    int pos = 0;

                    // already read size
                    long read = 0;

                    RandomAccessFile raf = new RandomAccessFile(this.file, "rw");
                    try {
                        // Truncating first means a repeat download to the same path keeps no old
                        // trailing bytes.
                        raf.setLength(0);
                        long count;
                        while ((count = is.read(bytes)) != -1) {
                            raf.write(bytes, 0, (int) count);
                            read += count;
                            // without a content length the progress is unknown
                            int _pos = size > 0 ? (int) (100L * read / size) : pos;
                            // Posting only when the integer percent changes caps updates at about
                            // one hundred per download; e.g. 512 of 2,048 bytes read gives 25.
                            if (pos != _pos) { // update progress
                                pos = _pos;
                                Bundle data = new Bundle();
                                data.putString("url", this.url);
                                data.putString("size", fileSize);
                                data.putInt("pos", pos);
                                this.post(new ProgressRunnable(this, data));
                            }
                        }
                    } finally {
                        // The file and the stream are both closed, whether the copy ends normally
                        // or throws.
                        raf.close();
                        is.close();
                    }
                    // completed: all bytes read, or the whole stream when no length was given
                    if (pos == 100 || size <= 0) {
                        this.completed = true;
                    }
                    // Completion is posted even when the flag stays false, and then
                    // CompleteRunnable reports nothing.
                    this.post(new CompleteRunnable(this));
                }
            }
        } catch (Exception e) {
            // The failure is logged and posted to the listener; any partial file stays in place.
            Logger.error("DownloadRunnable", "download file failure caused by : " + e);
            this.post(new FailRunnable(this));
        }
    }
}
