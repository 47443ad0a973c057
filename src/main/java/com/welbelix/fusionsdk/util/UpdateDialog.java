/*
 * Builds and controls a modal update prompt from a layout loaded through ResourceLoader. The
 * constructor finds the child views by tag, makes the dialog non-cancelable, applies the drawables
 * and the download label, and wires the close image and download button to listeners that report
 * to an UpdateDialogCallback. Callers then fill in the title, version and size, call show, and
 * later call dismiss.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.helper.ImageResourceHelper;
import com.welbelix.fusionsdk.resource.helper.ResourceLoader;
import com.welbelix.fusionsdk.resource.helper.StringResources;

public final class UpdateDialog {

	public UpdateDialog(Activity activity, UpdateDialogCallback callback) {
		this.activity = activity;
		this.dialog = new Dialog(this.activity);

		// Views are found by tag rather than id, so each tag must match the layout; a missing tag
		// leaves that field null.
		ResourceLoader resLoader = ResourceLoader.getInstance(this.activity);
		View v = resLoader.getLayoutView("mk_game_sdk_update_dialog_layout");
		this.contentLayout = (LinearLayout) v.findViewWithTag("update_dialog_content_rl");
		this.deleteImage = (ImageView) v.findViewWithTag("update_dialog_delete_im");
		this.downloadButton = (Button) v.findViewWithTag("update_dialog_download_btn");
		this.versionText = (TextView) v.findViewWithTag("update_dialog_version_tv");
		this.sizeText = (TextView) v.findViewWithTag("update_dialog_size_tv");
		this.titleText = (TextView) v.findViewWithTag("update_dialog_title_tv");
		
		// No title; it must be requested before setContentView.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside touch closes it, so for the user only the close
		// image dismisses it.
		this.dialog.setCancelable(false);
		this.dialog.setContentView(v);
		
		// A transparent window background makes the content layout's drawable the only visible
		// background.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Clearing FLAG_DIM_BEHIND leaves the screen behind undimmed.
		this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Drawable drawable = resLoader.getDrawable("mk_dr_upadte_dialog_ly_bg");
		ImageResourceHelper.setBackground(this.contentLayout, drawable);

		drawable = resLoader.getDrawable("mk_title_delete");
		ImageResourceHelper.setBackground(this.deleteImage, drawable);
		drawable = resLoader.getDrawable("mk_dr_update_dialog_btn_bg");
		ImageResourceHelper.setBackground(this.downloadButton, drawable);

		this.downloadButton.setText(StringResources.getString("game_update_downbtn_txt"));
		
		// The close listener dismisses the dialog and reports onCancel. The download listener
		// reports onConfirm and leaves the dialog open.
		this.deleteImage.setOnClickListener(new UpdateDialogCloseListener(this, callback));
		this.downloadButton.setOnClickListener(new UpdateDownloadListener(this, callback));
	}

	public final void setTitle(String title) {
		if (this.titleText != null) {
			this.titleText.setText(title);
		}
	}

	public final void setVersion(String version) {
		// A null or empty version leaves the text unchanged. Otherwise it is prefixed with the
		// localized label, for example the label followed by "2.1.0".
		if (this.versionText != null && !TextUtils.isEmpty(version)) {
			StringBuilder versionStrBuilder = new StringBuilder();
			versionStrBuilder.append(StringResources.getString("game_update_version_txt")).append(version);
			this.versionText.setText(versionStrBuilder.toString());
		}
	}

	public final void setSize(String size) {
		// Same rule as for the version: empty input keeps the old text.
		if (this.sizeText != null && !TextUtils.isEmpty(size)) {
			StringBuilder sizeStrBuilder = new StringBuilder();
			sizeStrBuilder.append(StringResources.getString("game_update_size_txt")).append(size);
			this.sizeText.setText(sizeStrBuilder.toString());
		}
	}

	public final void show() {
		// The isShowing check means repeated calls do not show it twice.
		if (this.dialog != null && !this.dialog.isShowing()) {
			this.dialog.show();
		}
	}

	public final void dismiss() {
		try {
			// Skipped while the activity is finishing; any exception from dismissing is logged
			// rather than thrown.
			if (this.dialog != null && this.dialog.isShowing() && !this.activity.isFinishing()) {
				this.dialog.dismiss();
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	private Activity activity;
	private Dialog dialog;
	private LinearLayout contentLayout;
	private ImageView deleteImage;
	private Button downloadButton;
	private TextView versionText;
	private TextView sizeText;
	private TextView titleText;
}
