/*
 * Runnable that resizes a CommonTipDialog's content based on its laid-out text. Content of up to
 * four lines gets new layout params, with the width chosen by text length. Longer content is left
 * unchanged.
 */
package com.welbelix.fusionsdk.util;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class DialogLayoutAdjuster implements Runnable {

    DialogLayoutAdjuster(CommonTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // getLineCount returns 0 before layout, which still takes the short branch but skips
        // centering.
        int lineCount = dialog.contentView.getLineCount();
        int contentWidth;
        // Text of 10 characters or fewer gets the fixed width; longer text matches its parent.
        if (dialog.contentView.getText().toString().length() <= 10)
            contentWidth = SizeUnit.dip.getValue();
        else
            contentWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (lineCount <= 4) {
            RelativeLayout.LayoutParams contentParams = CommonTipDialog.createContentLayoutParams(contentWidth);
            dialog.contentLayout.setLayoutParams(contentParams);
            LinearLayout.LayoutParams textParams = CommonTipDialog.createTextLayoutParams();
            // Weight 0 makes the text layout take its natural size instead of sharing leftover
            // space.
            textParams.weight = 0.0F;
            dialog.textLayout.setLayoutParams(textParams);
            // A single line is centered.
            if (lineCount == 1)
                dialog.contentView.setGravity(Gravity.CENTER);
        }
    }
	
	final CommonTipDialog dialog;
}
