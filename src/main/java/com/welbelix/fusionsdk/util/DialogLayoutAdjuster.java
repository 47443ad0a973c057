package com.welbelix.fusionsdk.util;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Posted to run after layout, since getLineCount needs the text to be measured first.
 */
final class DialogLayoutAdjuster implements Runnable {

    DialogLayoutAdjuster(CommonTipDialog commontipdialog) {
        dialog = commontipdialog;
    }

    @Override
    public final void run() {
        int lineCount = dialog.contentView.getLineCount();
        int contentWidth;
        // Text of 10 characters or fewer gets the fixed width; longer text is passed -1.
        if (dialog.contentView.getText().toString().length() <= 10)
            contentWidth = SizeUnit.dip.getValue();
        else
            contentWidth = -1;
        // Only short content of up to 4 lines shrinks the layout; longer content keeps its default
        // sizing.
        if (lineCount <= 4) {
            RelativeLayout.LayoutParams layoutparams = CommonTipDialog.createContentLayoutParams(contentWidth);
            dialog.contentLayout.setLayoutParams(layoutparams);
            android.widget.LinearLayout.LayoutParams layoutparams1 = CommonTipDialog.createTextLayoutParams();
            // A weight of zero stops the text area from stretching to fill the remaining space.
            layoutparams1.weight = 0.0F;
            dialog.textLayout.setLayoutParams(layoutparams1);
            // 17 is Gravity.CENTER, so a single line is centered.
            if (lineCount == 1)
                dialog.contentView.setGravity(17);
        }
    }
	
	final CommonTipDialog dialog;
}
