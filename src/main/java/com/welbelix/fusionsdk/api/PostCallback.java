/*
 * OkHttp callback for form POST requests, reporting through notifyCallback under the stored
 * request code: HTTP 200 gives success with the body text, any other status gives failure with the
 * status message, and a transport error gives failure with the exception message.
 */
package com.welbelix.fusionsdk.api;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class PostCallback implements Callback
{
  private final int requestCode;
  private final MkRequestCallback callback;

  PostCallback(int requestCode, MkRequestCallback callback)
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
      // Any code other than 200, including other 2xx codes, is a failure.
      if (response.code() == HttpURLConnection.HTTP_OK)
        NetClient.notifyCallback(this.requestCode, true, response.body().string(), this.callback);
      else {
        // A non-200 response is closed without reading its body; on 200, string() consumes the
        // body instead.
        response.close();
        NetClient.notifyCallback(this.requestCode, false, response.message(), this.callback);
      }
    }
}
