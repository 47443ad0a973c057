/*
 * Sends BI analytics events through FusionApi: startReporting submits the saved role info once and
 * then schedules a repeating BiBeatTask, and reportMetric forwards named events with JSON
 * payloads. The loadingCDNResError event takes a longer path: its target address is handed to the
 * shared TracerouteWithPing instance, and the report is only sent when TracerouteCallback receives
 * the trace output and calls reportCdnError. The tracerouteRunning flag is shared with that
 * callback, so addresses arriving while a trace runs are only queued and no second listener or
 * trace is started. Events sent through sendReport get a BiRequestCallback that shows the result.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.tracerouping.TracerouteWithPing;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class BiReporter {

    /**
     * Created lazily by getInstance; the static helpers reportErrorCode and reportMessage also go
     * through it.
     */
    private static BiReporter instance;
    /**
     * Static, so the process has one heartbeat schedule however the reporter is reached; stopTimer
     * cancels it and startReporting replaces timerTask each time.
     */
    private static Timer timer;
    private static TimerTask timerTask;
    /**
     * 3 * 60 * 1000 = 180000 ms, used as both the initial delay and the period, so the first
     * heartbeat runs three minutes after startReporting.
     */
    private static int intervalMillis = 3 * 60 * 1000;  // 定时器执行间隔
    /**
     * Set by reportMetric when a trace starts and cleared by TracerouteCallback when it ends;
     * package-private so that callback can reach it.
     */
    boolean tracerouteRunning = false; // traceroute ping是否执行中

    /**
     * Returns the same object on every call after the first, creating it only while the field is
     * null.
     */
    public static BiReporter getInstance() {
        if (instance == null) {
            instance = new BiReporter();
        }

        return instance;
    }

    /**
     * Only cancels the heartbeat timer; role info submission is not affected.
     */
    public static void cancelTimer(){
        stopTimer();
    }

    /**
     * 1, 提交角色信息
     * 2, 定时提交心跳信息
     *
     * @param activity
     */
    public final void startReporting(final Activity activity) {

        // If submitRoleInfo throws, this outer catch handles it and the heartbeat is never
        // scheduled.
        try {

            // 提交角色信息
            submitRoleInfo(activity);
            // 定时提交心跳信息
            try {
                // Cancelling any earlier timer first makes a repeated startReporting restart the
                // schedule instead of running two heartbeats.
                stopTimer();

                timer = new Timer();
                timerTask = new BiBeatTask(this, activity);
                // The task runs on the Timer's own background thread, not the UI thread.
                timer.schedule(timerTask, intervalMillis, intervalMillis);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 调用BI数据转接接口
     * loadingCDNResError 先执行traceroute ping再上报, 其它事件直接上报
     *
     * @param metric   事件名称
     * @param jsonData json格式的自定义数据
     */
    public final void reportMetric(final Activity activity, final String metric, final String jsonData) {

        // Null or "" in either argument drops the event with a log entry and nothing is sent.
        if (TextUtils.isEmpty(metric) || TextUtils.isEmpty(jsonData)) {
            MkLog.e("调用BI数据转接接口失败, metric和jsonData参数不能空:"+"metric :"+metric+"jsonData："+jsonData);
            return;
        }
        // Only this exact event name takes the traceroute path; every other metric goes straight
        // to sendReport.
        if (metric.equals("loadingCDNResError")) {
            try {
                // jsonData：
                // fileURL/inetAddress/type=something
                JSONObject jsonObj = new JSONObject(jsonData);
                // optString gives "" for a missing key, so absent fields become empty strings
                // instead of throwing.
                final String fileURL = jsonObj.optString("fileURL");
                final String inetAddress = jsonObj.optString("inetAddress");
                final String type = jsonObj.optString("type");
                if (TextUtils.isEmpty(inetAddress)) {
                    // 如果inetAddress为空，不做ping操作
                    MkLog.e("inetAddress is empty, not for ping operation!!!");

                    // With no address to trace, the report goes out at once and the empty address
                    // is also passed as the traceroutePing value.
                    reportCdnError(activity, metric, fileURL, inetAddress, type, inetAddress);
                    return;
                }

                // While a trace is in flight the address is only added to it; this call's fileURL
                // and type are not passed on, and the listener set by the first call does the
                // reporting.
                if (tracerouteRunning) {
                    // traceroute执行中, 只追加目标地址
                    TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
                } else {
                    // Set before the trace starts so a CDN error that arrives before the callback
                    // sees the flag and only queues its address.
                    tracerouteRunning = true;

                    // 添加目标地址到traceroute
                    TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);

                    // 执行traceroute
                    TracerouteWithPing.getInstance().setOnTracerouteListener(new TracerouteCallback(this, activity, metric, fileURL, inetAddress, type));
                    // The report for this event is sent later from
                    // TracerouteCallback.onTracerouteCallback, not from this method.
                    TracerouteWithPing.getInstance().executeTraceroute(activity);
                }

            } catch (Exception e) {
                // jsonData that is not a JSON object throws here, so the event is logged and not
                // reported.
                MkLog.e(e.getMessage(), e);
            }

            // Keeps a CDN error, traced or not, from also being sent unchanged through sendReport
            // below.
            return;
        }

        // 报其他事件
        sendReport(activity, metric, jsonData);
    }


    /**
     * Builds the final CDN error payload from the parsed fields, the DNS servers from
     * DeviceNetUtil and the trace text, then sends it; called directly for an empty address and
     * from TracerouteCallback.
     */
    final void reportCdnError(Activity activity, String metric, String fileURL, String inetAddress, String type, String traceroutePing) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileURL", fileURL);
            jsonObject.put("inetAddress", inetAddress);
            jsonObject.put("type", type);
            jsonObject.put("dns", DeviceNetUtil.getDnsServers(activity));
            jsonObject.put("traceroutePing", traceroutePing);
            MkLog.d("TracerouteWithPing " + jsonObject.toString());

            sendReport(activity, metric, jsonObject.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * The event name is passed as the method name to callExtMethod; BiRequestCallback keeps metric
     * and jsonData so they can be shown when the result arrives.
     */
    private void sendReport(Activity activity, String metric, String jsonData) {
        FusionApi.getInstance().callExtMethod(activity, metric, jsonData, new BiRequestCallback(this, activity, metric, jsonData));
    }

    /**
     * Goes through reportBi with the role info from UsLocalSaveHelper instead of reportMetric, so
     * the empty-argument check does not apply.
     */
    final void submitRoleInfo(Activity activity) {
        GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();
        FusionApi.getInstance().reportBi(activity, gameRoleInfo, new BiTrackingCallback(this));
    }

    /**
     * Nulling the field after cancel lets a later call see no timer; with no timer this does
     * nothing.
     */
    private static void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * The report methods below differ only in event name and phylum string; classfield is empty
     * except in reportChannelCallback.
     */
    public final void reportOpenApp(final Activity activity){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "1");
            jsonObject.put("classfield", "");
            reportMetric(activity, "openApp", jsonObject.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public final void reportLoginPage(final Activity activity){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "15");
            jsonObject.put("classfield", "");
            reportMetric(activity, "loginPage", jsonObject.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public final void reportLoginChannel(final Activity activity){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "20");
            jsonObject.put("classfield", "");
            reportMetric(activity, "loginChannel", jsonObject.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public final void reportLogin(final Activity activity){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "25");
            jsonObject.put("classfield", "");
            reportMetric(activity, "login", jsonObject.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * classfield holds a JSON string here, so the payload nests one JSON text as a string value
     * inside another.
     */
    private void reportChannelCallback(final Activity activity, String message){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "19");
            jsonObject.put("classfield", message);
            reportMetric(activity, "channelCallback", jsonObject.toString());
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * The int code is stored as a string, e.g. code 1001 with msg "fail" gives a map with code
     * "1001" and msg "fail", which MkUtil.getJsonStr4Map turns into the classfield text.
     */
    public static void reportErrorCode(final Activity activity, int code, String msg){
        Map map = new HashMap();
        map.put("code", String.valueOf(code));
        map.put("msg", msg);

        getInstance().reportChannelCallback(activity, MkUtil.getJsonStr4Map(map));
    }

    /**
     * Same as reportErrorCode without the code entry.
     */
    public static void reportMessage(final Activity activity, String msg){
        Map map = new HashMap();
        map.put("msg", msg);

        getInstance().reportChannelCallback(activity, MkUtil.getJsonStr4Map(map));
    }




}
