/*
 * Success callback of the click report. It records a click in AdStateStore for the ad currently
 * shown, passing its app name plus its adid and cid as ints.
 */
package com.quatevia.adapter;

import com.quatevia.utils.adstate.AdStateStore;

final class RecordClickRunnable implements Runnable{
    private LockButtonHandler host;
    RecordClickRunnable(LockButtonHandler lockButtonHandler){
        this.host=lockButtonHandler;
    }
    @Override
    public void run() {
        // Reads the pager index when run; a non-numeric adid or cid throws NumberFormatException.
        AdStateStore.getInstance(host.state.context).click(
                host.state.ads.get(host.state.pager.getCurrentIndex()).getAppname(),
                Integer.parseInt(host.state.ads.get(host.state.pager.getCurrentIndex()).getAdid()),
                Integer.parseInt(host.state.ads.get(host.state.pager.getCurrentIndex()).getCid()));
    }
}
