/*
 * Click handler for a CommonTipDialog's cancel control. It always dismisses the dialog first, then
 * calls onCancel if a callback was given.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;

final class DialogCancelListener implements android.view.View.OnClickListener {

    DialogCancelListener(CommonTipDialog dialog, ICommonTipDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (callback != null)
            callback.onCancel();
    }
	
	final CommonTipDialog dialog;
	final private ICommonTipDialogCallback callback;
}
