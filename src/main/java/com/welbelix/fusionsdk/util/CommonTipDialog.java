/*
 * Builds the full view tree in the constructor: a vertical layout holding the title, the text
 * inside its own layout and a row of two equal buttons. That layout is centred in a RelativeLayout
 * that becomes the dialog's content. Callers set the text and labels, then call show, which posts
 * DialogLayoutAdjuster to the text view; dismiss closes the window. The adjuster and both button
 * listeners receive this instance. They are referenced without an import, so they sit in this
 * package and can reach the package-private fields.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;

/**
 * Tip dialog with a title, a text and cancel/confirm buttons, built in code.
 */
public final class CommonTipDialog {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * @param cancelable whether back or an outside touch may close the dialog; such a close
     *                   reaches no callback, so callers waiting for an answer pass false
     */
    public CommonTipDialog(Activity activity, boolean cancelable, ICommonTipDialogCallback callback) {
        titleView = new TextView(activity);
        titleView.setText("提示");
        titleView.setGravity(Gravity.CENTER);
        // No bottom padding, so the title sits directly on the text block.
        titleView.setPadding(20, 20, 20, 0);

        contentView = new TextView(activity);
        contentView.setPadding(30, 30, 30, 30);
        textLayout = new LinearLayout(activity);
        textLayout.addView(contentView);

        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new DialogCancelListener(this, callback));
        confirmButton = new Button(activity);
        confirmButton.setText("设置");
        confirmButton.setOnClickListener(new DialogConfirmListener(this, callback));
        LinearLayout buttonLayout = new LinearLayout(activity);
        // Width 0 with weight 1 gives each button half the row, whatever the length of its label.
        buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, WRAP, 1.0F));
        buttonLayout.addView(confirmButton, new LinearLayout.LayoutParams(0, WRAP, 1.0F));

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(titleView);
        // Weight 1 in the vertical layout lets the text block take any height left over.
        contentLayout.addView(textLayout, createTextLayoutParams());
        contentLayout.addView(buttonLayout);
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(contentLayout, createContentLayoutParams(MATCH));

        dialog = new Dialog(activity);
        // Must come before setContentView; Android throws when a window feature is requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(root);
    }

    /**
     * Width as given, height wrapped, centred both ways in the parent.
     */
    static RelativeLayout.LayoutParams createContentLayoutParams(int width) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, WRAP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    static LinearLayout.LayoutParams createTextLayoutParams() {
        return new LinearLayout.LayoutParams(MATCH, WRAP, 1.0F);
    }

    public final void setContent(String content) {
        contentView.setText(content);
    }

    public final void setConfirmBtnTxt(String text) {
        confirmButton.setText(text);
    }

    /**
     * The confirm button then also closes the dialog.
     */
    public final void setAutoDismissDialog() {
        autoDismiss = true;
    }

    public final void setTitleGone() {
        titleView.setVisibility(View.GONE);
    }

    public final void show() {
        dialog.show();
        // Runs after layout, when the line count of the text is known.
        contentView.post(new DialogLayoutAdjuster(this));
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final Button confirmButton;
    /**
     * Package-private, unlike the three fields above, so classes in the same package can read
     * them.
     */
    TextView contentView;
    LinearLayout contentLayout;
    LinearLayout textLayout;
    /**
     * False until setAutoDismissDialog is called; nothing here sets it back.
     */
    boolean autoDismiss;
}
