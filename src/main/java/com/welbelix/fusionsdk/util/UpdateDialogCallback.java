/*
 * Outcomes of UpdateDialog: the download button confirms and the close image cancels.
 */
package com.welbelix.fusionsdk.util;

public interface UpdateDialogCallback {

    public abstract void onConfirm();

    public abstract void onCancel();
}
