/*
 * Download-button handler for UpdateDialog. It only calls onConfirm when a callback exists and
 * leaves the dialog shown, so closing it is up to the caller.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

final class UpdateDownloadListener
    implements android.view.View.OnClickListener {

    UpdateDownloadListener(UpdateDialog dialog, UpdateDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null)
            callback.onConfirm();
    }
	
    final UpdateDialog dialog;
    private final UpdateDialogCallback callback;
}
