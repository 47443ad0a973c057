/*
 * A runnable whose run does nothing; its SDK argument is ignored.
 */
package com.welbelix.fusionsdk;

final class NoOpRunnable implements Runnable {
  NoOpRunnable(FusionSDK fusionSdk) {
  }

  public final void run()
  {
  }
}
