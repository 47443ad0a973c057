package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading tip at a time, shown while a server request runs.
 */
public final class LoadingProgressDialog {

    /**
     * One shared instance, so any dismiss closes the tip whichever request showed it.
     */
    private static LoadingProgressDialog instance;

    private ProgressDialog dialog;

    public static LoadingProgressDialog getInstance() {
        if (instance == null) {
            instance = new LoadingProgressDialog();
        }
        return instance;
    }

    /**
     * Replaces any tip still showing.
     */
    public final void showProgressDialog(Activity activity, String tip) {
        dismissProgressDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(tip);
        // Back cannot hide the tip before the reply comes.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void dismissProgressDialog() {
        try {
            // The window may already be gone with its activity.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        // Cleared even if dismiss threw, so the next show starts fresh.
        dialog = null;
    }
}
