/*
 * Handler that, on any message, unregisters the installer's current broadcast receiver and clears
 * the field, so a later install registers a fresh one; when no receiver is set it does nothing.
 */
package com.quatevia.pkg;

import android.os.Handler;
import android.os.Message;

final class InstallHandler extends Handler {

    private AppInstaller installer; // installer

    InstallHandler(AppInstaller installer) {
        super();
        this.installer = installer;
    }

    // handle install message
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (installer.receiver != null) {
            installer.context.unregisterReceiver(installer.receiver);
            installer.receiver = null;
        }
    }
}
