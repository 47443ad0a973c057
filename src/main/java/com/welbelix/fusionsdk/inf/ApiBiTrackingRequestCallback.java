/*
 * Turns a raw HTTP outcome into the game's {code, msg, data} callback. getDataMap hands a fresh
 * map to the subclass's handleDataMap. onRequestCallback parses the body, then posts one Runnable
 * to the activity's UI thread, which runs the onReply hook first and the IFusionRequestCallback
 * second.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

/**
 * Request whose fields come from handleDataMap. The reply {code, msg, data} reaches the
 * IFusionRequestCallback on the main thread; an HTTP failure or an unreadable reply comes as code
 * -1 with the message.
 */
public abstract class ApiBiTrackingRequestCallback implements MkRequestCallback {
    protected final Activity activity;
    private final IFusionRequestCallback callback;

    public ApiBiTrackingRequestCallback(Activity activity, IFusionRequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract void handleDataMap(FsInitParams initParams, HashMap map);

    @Override
    public HashMap getDataMap(FsInitParams initParams) {
        HashMap map = new HashMap();
        handleDataMap(initParams, map);
        return map;
    }

    @Override
    public void onRequestCallback(int requestCode, boolean success, String message) {
        // Failure defaults: each one is replaced only once parsing has got that far.
        int code = -1;
        String msg = message;
        HashMap data = new HashMap();
        if (success) {
            try {
                HashMap reply = MkUtil.getMap4RequestResponseJsonStr(message);
                // A missing code throws NullPointerException here, and so does a body that is not
                // a JSON object, because it parses to an empty map. A non-integer code throws
                // ClassCastException. In every such case the defaults stay.
                int replyCode = ((Integer) reply.get("code")).intValue();
                Object replyData = reply.get("data");
                // A nested data object is read again from its text. A missing or JSON-null data
                // gives an empty map, so the callback never gets null data.
                data = replyData == null ? new HashMap() : MkUtil.getMap4RequestResponseJsonStr(replyData.toString());
                // String.valueOf turns a missing msg into the text null.
                msg = String.valueOf(reply.get("msg"));
                code = replyCode;
            } catch (Exception e) {
                MkLog.e("request " + requestCode + " reply unreadable: " + message, e);
            }
        }
        // Final copies, so the anonymous Runnable can capture them.
        final int resultCode = code;
        final String resultMsg = msg;
        final HashMap resultData = data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onReply();
                if (callback != null) {
                    callback.onFusionSDKRequestCallback(resultCode, resultMsg, resultData);
                }
            }
        });
    }

    /**
     * Runs on the main thread when the reply arrives, before the callback.
     */
    protected void onReply() {
    }
}
