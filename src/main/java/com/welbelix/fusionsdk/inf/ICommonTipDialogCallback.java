/*
 * Button answers of a CommonTipDialog, handed to its button listeners.
 */
package com.welbelix.fusionsdk.inf;

public interface ICommonTipDialogCallback {

    void onConfirm();

    void onCancel();
}
