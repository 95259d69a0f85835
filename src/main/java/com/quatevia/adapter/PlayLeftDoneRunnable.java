/*
 * Success callback for the cpc play task; it keeps no state and run is empty.
 */
package com.quatevia.adapter;

final class PlayLeftDoneRunnable implements Runnable{
    PlayLeftDoneRunnable(LockButtonHandler lockButtonHandler){
    }

    @Override
    public void run() {

    }
}
