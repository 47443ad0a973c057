/*
 * Lazily builds one shared OkHttpClient with 10-second connect and read timeouts and a
 * RetryInterceptor, and sends form POSTs and GETs through it asynchronously. Each result reaches
 * the MkRequestCallback through notifyCallback, either from PostCallback or GetCallback on
 * OkHttp's threads, or on the caller's thread when building or enqueueing the request throws.
 */
package com.welbelix.fusionsdk.api;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetClient
{
  /**
   * Static and built once, so the timeouts of the instance that first builds it apply to every
   * later request.
   */
  private static OkHttpClient client;
  private static NetClient instance;
  /**
   * Milliseconds, so 10000 is 10 seconds.
   */
  private int connectTimeout = 10000;

  private int readTimeout = 10000;

  private NetClient() {
  }

  public static NetClient getInstance()
  {
    if (instance == null) instance = new NetClient();
    return instance;
  }

  private OkHttpClient getClient() {
    if (client == null) {
      client = new OkHttpClient.Builder().connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS).readTimeout(this.readTimeout, TimeUnit.MILLISECONDS).addInterceptor(new RetryInterceptor()).build();
    }
    return client;
  }

  public final void postForm(String url, int requestCode, String body, MkRequestCallback cb)
  {
    try {
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);
      Request request = new Request.Builder().url(url).post(requestBody).build();
      getClient().newCall(request).enqueue(new PostCallback(requestCode, cb));
    } catch (Exception e) {
      MkLog.e("request net error, " + e.getMessage(), e);
      notifyCallback(requestCode, false, e.getMessage(), cb);
    }
  }

  public final void get(String url, int requestCode, MkRequestCallback cb)
  {
    try {
      Request request = new Request.Builder().url(url).get().build();
      getClient().newCall(request).enqueue(new GetCallback(requestCode, cb));
    } catch (Exception e) {
      MkLog.e("request net error, " + e.getMessage(), e);
      notifyCallback(requestCode, false, e.getMessage(), cb);
    }
  }

  /**
   * With a null callback every notification does nothing, so a request can be sent without waiting
   * for an answer.
   */
  static void notifyCallback(int requestCode, boolean success, String message, MkRequestCallback callback) {
    if (callback != null)
      callback.onRequestCallback(requestCode, success, message);
  }
}
