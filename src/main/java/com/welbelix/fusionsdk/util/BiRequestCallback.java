/*
 * Receives the result of one metric send made by BiReporter.sendReport and shows it through
 * MkUtil.showSubmitDataTipDialog plus a debug log.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

final class BiRequestCallback implements IFusionRequestCallback {
    final BiReporter owner;
    private final Activity activity;
    private final String metric;
    private final String jsonData;

    BiRequestCallback(BiReporter biReporter, Activity activity, String metric, String jsonData) {
        this.owner = biReporter;
        this.activity = activity;
        this.metric = metric;
        this.jsonData = jsonData;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String msg, Map params) {
        // Code 0 counts as success and the dialog shows the sent jsonData through
        // getSubmitDataTipContent; any other code shows that code and msg instead, e.g. code 500
        // gives text starting "code:500, msg：".
        if (code == 0) {
            boolean isSuccess = true;
            MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, MkUtil.getSubmitDataTipContent(jsonData), isSuccess);
            MkLog.d("调用BI数据转接接口, isSuccess="+isSuccess+", metric=" + metric + ", code=" + code + ", msg="+msg);
        } else {
            boolean isSuccess = false;
            MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, "code:" + code + ", msg：" + msg, isSuccess);
            MkLog.d("调用BI数据转接接口, isSuccess="+isSuccess+", metric=" + metric + ", code=" + code + ", msg="+msg);
        }
    }
}
