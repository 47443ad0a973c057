/*
 * Dialog click handler with an empty onClick, so the button it is set on runs no code of its own.
 */
package com.welbelix.fusionsdk.util;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {

    NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
