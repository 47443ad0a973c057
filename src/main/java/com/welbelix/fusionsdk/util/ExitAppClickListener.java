/*
 * Dialog button handler that finishes the given activity and then ends the whole process with
 * status 0, so no code after the exit call runs.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitAppClickListener
    implements android.content.DialogInterface.OnClickListener {

    ExitAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        System.exit(0);
    }

    private final Activity activity;
}
