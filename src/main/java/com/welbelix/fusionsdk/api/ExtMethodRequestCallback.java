package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Ext method request; BiReporter sends each BI metric through it (metric as the method name, its
 * JSON as the params).
 */
final class ExtMethodRequestCallback extends ApiRequestCallback
{
  private final String methodName;
  private final String methodParams;

  ExtMethodRequestCallback(Activity requestActivity, IFusionRequestCallback requestCallback, String methodName, String methodParams)
  {
    // These requests always run with an empty tip, unlike the requests that take a tip argument.
    super(requestActivity, "", requestCallback, "ext");
    this.methodName = methodName;
    this.methodParams = methodParams;
  }

  /**
   * Both values go as given. methodParams is already JSON text and is not parsed here.
   */
  public final void handleDataMap(FsInitParams init, HashMap map) {
    map.put("methodName", this.methodName);
    map.put("methodParams", this.methodParams);
  }
}
