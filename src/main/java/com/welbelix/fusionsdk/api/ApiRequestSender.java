/*
 * Builds and sends the SDK's HTTP requests: the caller's MkRequestCallback fills the parameter map
 * from the stored init params, and the type chooses how it goes out. Signed requests get an MD5
 * sign over the sorted parameters plus the API key and are posted as a form; plain requests are
 * appended to the URL as a query string and sent by GET. An exception while building or sending is
 * logged, shown as a tip and reported to the callback as a failure under the same request code.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MapUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ApiRequestSender
{
  public static int TYPE_SIGNED = 1;

  public static int TYPE_PLAIN = 2;

  public static void send(Activity activity, String url, MkRequestCallback callback, int requestCode) {
    sendRequest(activity, url, TYPE_SIGNED, callback, requestCode);
  }

  public static void sendPlain(Activity activity, String url, MkRequestCallback callback) {
    // sendPlain takes no request code and always uses 10004, a code no FusionApi signed call
    // passes.
    sendRequest(activity, url, TYPE_PLAIN, callback, 10004);
  }

  private static void sendRequest(Activity activity, String url, int type, MkRequestCallback callback, int requestCode)
  {
    FsInitParams usInitParams = UsLocalSaveHelper.getInstance().getUsInitParams();
    // Without stored init params nothing is sent and the callback is not called, so the caller
    // gets no answer at all.
    if (usInitParams == null) {
      MkLog.d("初始化参数为空"); return;
    }try {
      HashMap map;
      if (type == TYPE_SIGNED) {
        map = callback.getDataMap(usInitParams);
        ArrayList keys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          keys.add(entry.getKey());
        }
        // Sorting in natural string order makes the sign source independent of HashMap iteration
        // order; keys must be Strings for the sort and the cast below.
        Collections.sort(keys);
        // sign source: sorted key=value pairs, then the api key
        StringBuilder builder = new StringBuilder();
        for (int n = 0; n < keys.size(); n++) {
          String key = (String)keys.get(n);
          String value = String.valueOf(map.get(key));
          // Pairs are joined with no separator: for {b=2, a=1} the source is a=1b=2, and a null
          // value adds the text null.
          builder.append(key).append("=").append(value);
        }
        String content = builder.toString();

        // The sign is added after its source is built, so it is sent in the form body without
        // being part of what it signs.
        map.put("sign", MkMD5.stringToMD5(content + MkUtil.getFusionSDKApiKey()));

        StringBuffer buffer = MapUtil.toQueryString(map, "utf-8");
        MkLog.w(MkUtil.getDebugNetApiLog(url));

        content = buffer.toString();

        NetClient.getInstance().postForm(url, requestCode, content, callback);
      } else if (type == TYPE_PLAIN) {
        StringBuffer buffer = MapUtil.toQueryString(callback.getDataMap(usInitParams), "utf-8");
        // The encoded map is appended directly to url, with nothing inserted between them.
        String requestUrl = url + buffer.toString();
        NetClient.getInstance().get(requestUrl, requestCode, callback);
      } else {
        // An unknown type is only logged; the callback is not called.
        MkLog.d("MkNetWorker 暂不支持该请求方法");
      }
    } catch (Exception e) {
      MkLog.e(e.getMessage(), e);
      MkUtil.showTip(activity, "发送API请求数据出错！");
      // Failure goes out under the same request code the request would have used, so the callback
      // can match it.
      NetClient.notifyCallback(requestCode, false, e.getMessage(), callback);
    }
  }
}
