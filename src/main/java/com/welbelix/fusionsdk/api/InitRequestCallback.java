package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Init request: only the common fields; the reply carries versionStatus, channelName, creative,
 * isReview.
 */
final class InitRequestCallback extends ApiRequestCallback
{
  InitRequestCallback(Activity requestActivity, String tip, IFusionRequestCallback requestCallback)
  {
    super(requestActivity, tip, requestCallback, "init");
  }

  /**
   * Adds nothing, so the map is sent exactly as the base built it.
   */
  public final void handleDataMap(FsInitParams init, HashMap map) {
  }
}
