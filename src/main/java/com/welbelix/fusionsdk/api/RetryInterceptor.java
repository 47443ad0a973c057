/*
 * OkHttp interceptor that sends a request again while the answer is not HTTP 200, up to maxRetries
 * extra tries, and returns the last response either way.
 */
package com.welbelix.fusionsdk.api;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor
  implements Interceptor
{
  /**
   * With 3, a request is sent at most 4 times; 0 turns retrying off.
   */
  public int maxRetries = 3;

  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // The counter belongs to this request alone; each failed answer is closed before the next try.
    int retryCount = 0;
    // An IOException from proceed is not caught, so a network error ends the retries and reaches
    // the call's onFailure.
    while ((!isSuccess(response)) && (retryCount < this.maxRetries)) {
      retryCount += 1;
      response.close();
      response = chain.proceed(request);
      if (isSuccess(response)) {
        break;
      }
    }
    return response;
  }

  private static boolean isSuccess(Response response)
  {
    return response.code() == HttpURLConnection.HTTP_OK;
  }
}
