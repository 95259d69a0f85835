package com.quatevia.pkg;

import android.os.Bundle;

import java.io.File;

/**
 * 升级下载监听器
 */
interface DownloadListener {

    // on downloading progress changed
    void onProgress(Bundle data);

    // on apk completed
    void onComplete(File file, String url);

    // on failure
    void onFailure(String url);

}
