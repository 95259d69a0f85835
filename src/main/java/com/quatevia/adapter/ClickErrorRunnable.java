/*
 * Error callback that LockButtonHandler hands to the click task; run does nothing.
 */
package com.quatevia.adapter;

final class ClickErrorRunnable implements Runnable{
    ClickErrorRunnable(LockButtonHandler lockButtonHandler){
    }

    @Override
    public void run() {

    }
}
