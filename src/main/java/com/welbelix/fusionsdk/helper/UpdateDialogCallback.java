package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welbelix.fusionsdk.resource.helper.StringResources;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * Handles the update dialog's buttons: confirm opens the download URL in any app that handles
 * ACTION_VIEW, and cancel ends the process.
 */
final class UpdateDialogCallback implements com.welbelix.fusionsdk.util.UpdateDialogCallback {
    
    private final Activity activity;
	private final boolean allowCancel;
	private final String url;
    
    UpdateDialogCallback(String downloadUrl, Activity act) {
        url = downloadUrl;
        activity = act;
        // Always false, so cancelling the update always exits the app.
        allowCancel = false;
	}

	@Override
	public final void onConfirm() {
	    try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MkLog.e(e.getMessage(),e);
            MkUtil.showTip(activity, StringResources.getString("game_update_err_msg"));
        }
	}

	@Override
	public final void onCancel() {
		if (!allowCancel) {
		    // Ends the whole app process, so the game can't continue without updating.
		    System.exit(0);
        }
	}
}
