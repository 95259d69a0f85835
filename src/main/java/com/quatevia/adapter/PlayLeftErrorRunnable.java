/*
 * Error callback for the cpc play task; it keeps no state and run is empty.
 */
package com.quatevia.adapter;

final class PlayLeftErrorRunnable implements Runnable{
    PlayLeftErrorRunnable(LockButtonHandler lockButtonHandler){
    }

    @Override
    public void run() {

    }
}
