/*
 * Click handler for a CommonTipDialog's confirm control. It dismisses the dialog only when
 * autoDismiss is set, so the dialog can stay open, then calls onConfirm if a callback was given.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;

final class DialogConfirmListener implements android.view.View.OnClickListener {

    DialogConfirmListener(CommonTipDialog dialog, ICommonTipDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.autoDismiss)
            dialog.dismiss();
        if (callback != null)
            callback.onConfirm();
    }
	
	final CommonTipDialog dialog;
	final private ICommonTipDialogCallback callback;
}
