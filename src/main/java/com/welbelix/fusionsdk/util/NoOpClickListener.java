/*
 * Dialog click handler whose onClick ignores both the dialog and the button pressed.
 */
package com.welbelix.fusionsdk.util;

import android.content.DialogInterface;

final class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener {

    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
