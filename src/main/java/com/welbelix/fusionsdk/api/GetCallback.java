/*
 * OkHttp callback for GET requests that turns each outcome into one notifyCallback call under the
 * stored request code: HTTP 200 passes the body text as success, any other status passes the
 * status message as failure, and a transport error passes the exception message.
 */
package com.welbelix.fusionsdk.api;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class GetCallback implements Callback
{
  private final int requestCode;
  private final MkRequestCallback callback;

  GetCallback(int requestCode, MkRequestCallback callback)
  {
    this.requestCode = requestCode;
    this.callback = callback;
  }

  public final void onFailure(Call call, IOException e) {
    MkLog.e("request connect fail:" + e.getMessage());
    NetClient.notifyCallback(this.requestCode, false, e.getMessage(), this.callback);
  }

  public final void onResponse(Call call, Response response) throws IOException
    {
      // Only 200 counts as success; other 2xx codes such as 204 are reported as failures.
      if (response.code() == HttpURLConnection.HTTP_OK)
        NetClient.notifyCallback(this.requestCode, true, response.body().string(), this.callback);
      else {
        // The body of a non-200 answer is never read, so the response is closed here; on 200,
        // string() reads the whole body.
        response.close();
        NetClient.notifyCallback(this.requestCode, false, response.message(), this.callback);
      }
    }
}
