package com.welbelix.fusionsdk.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Repeats a request until it returns 200 or maxRetries extra attempts are used, so up to four
 * calls in all.
 */
public final class RetryInterceptor
  implements Interceptor
{
  private int retryCount = 0;
  public int maxRetries = 3;

  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // The counter is a field shared by all calls through this interceptor, and is reset for each
    // request.
    this.retryCount = 0;
    while ((!isSuccess(response)) && (this.retryCount < this.maxRetries)) {
      this.retryCount += 1;
      response = chain.proceed(request);
      if (isSuccess(response)) {
        break;
      }
    }
    return response;
  }

  private static boolean isSuccess(Response response)
  {
    return response.code() == 200;
  }
}
