/*
 * Builds the "event" request, which asks the server for a channel uid. Besides the fields its
 * ApiRequestCallback base fills in, it adds only the fusion account id given at construction. The
 * reply for that account carries the channel uid (channelUid).
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

/**
 * Channel uid lookup: the fusion account id whose channel uid the reply carries (channelUid).
 */
final class EventRequestCallback extends ApiRequestCallback
{
  private final String fsAccountId;

  EventRequestCallback(Activity requestActivity, String tip, IFusionRequestCallback requestCallback, String fsAccountId)
  {
    super(requestActivity, tip, requestCallback, "event");
    this.fsAccountId = fsAccountId;
  }

  public final void handleDataMap(FsInitParams init, HashMap map) {
    map.put("fsAccountId", this.fsAccountId);
  }
}
