/*
 * Posted by a download after an exception; it reports onFailure with the task's URL on the
 * handler's thread.
 */
package com.quatevia.pkg;

final class FailRunnable implements Runnable {

    private DownloadRunnable task; // download runnable

    FailRunnable(DownloadRunnable task) {
        this.task = task;
    }

    // run download failure
    @Override
    public final void run() {
        this.task.listener.onFailure(this.task.url);
    }
}
