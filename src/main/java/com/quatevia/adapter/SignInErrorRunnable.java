/*
 * Error callback for the sign-in task. It shows a no-network toast for neterror, shows any other
 * non-empty message as it is, and stays silent on an empty one.
 */
package com.quatevia.adapter;

import android.widget.Toast;

final class SignInErrorRunnable implements Runnable {
    private SignInClickListener host;
    SignInErrorRunnable(SignInClickListener signInClickListener) {
        this.host=signInClickListener;
    }
    @Override
    public void run() {
        if (host.adapter.signInTask.getMessage().equals("neterror")) {
            Toast.makeText(host.adapter.context, "当前无网络连接", Toast.LENGTH_SHORT).show();
        } else if (!host.adapter.signInTask.getMessage().equals("")) {
            Toast.makeText(host.adapter.context, host.adapter.signInTask.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
