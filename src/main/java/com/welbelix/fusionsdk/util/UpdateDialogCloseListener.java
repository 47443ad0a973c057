/*
 * Close-image handler for UpdateDialog. It dismisses the dialog, then calls onCancel if a callback
 * was given.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

final class UpdateDialogCloseListener
    implements android.view.View.OnClickListener {

    UpdateDialogCloseListener(UpdateDialog dialog, UpdateDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Dismiss runs first, so the dialog is already closed when onCancel runs, unless the
        // activity was finishing.
        dialog.dismiss();
        if (callback != null)
            callback.onCancel();
    }

    final UpdateDialog dialog;
    private final UpdateDialogCallback callback;
}
