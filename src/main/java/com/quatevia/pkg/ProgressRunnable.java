/*
 * Carries one progress bundle, with url, size and pos keys, from a download thread to the
 * listener's onProgress.
 */
package com.quatevia.pkg;

import android.os.Bundle;

final class ProgressRunnable implements Runnable {

    // download task
    private DownloadRunnable task;

    // progress data
    private final Bundle data;

    ProgressRunnable(DownloadRunnable task, Bundle data) {
        this.task = task;
        this.data = data;
    }

    public final void run() {
        this.task.listener.onProgress(data);
    }
}
