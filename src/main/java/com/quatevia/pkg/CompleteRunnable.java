/*
 * Reports onComplete with the task's file and URL only when the task marked itself completed;
 * otherwise nothing happens.
 */
package com.quatevia.pkg;

final class CompleteRunnable implements Runnable {

    private DownloadRunnable task; // task

    CompleteRunnable(DownloadRunnable task) {
        this.task = task;
    }

    // run
    @Override
    public final void run() {
        if (task.completed) {
            this.task.listener.onComplete(task.file, task.url);
        }

    }
}
