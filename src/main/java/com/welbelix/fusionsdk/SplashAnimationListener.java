/*
 * Drives the splash screen from one repeating animation: every second repeat swaps in the next
 * drawable from the list, and the end of the animation hands control to the game.
 */
package com.welbelix.fusionsdk;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.welbelix.fusionsdk.resource.helper.ImageResourceHelper;

import java.util.List;

final class SplashAnimationListener implements Animation.AnimationListener {
  private final FusionSDKLaunchActivity launchActivity;
  private int frameCount;
  private final List drawables;

  SplashAnimationListener(FusionSDKLaunchActivity activity, List drawables)
  {
    this.launchActivity = activity;
    this.drawables = drawables;
    this.frameCount = 0;
  }

  public final void onAnimationStart(Animation animation)
  {
  }

  /**
   * Repeats count from 1, so repeat 2 shows drawables[1] and repeat 4 shows drawables[2]; index 0
   * is never set here, and the list needs frameCount/2 + 1 entries for as many repeats as the
   * animation runs.
   */
  public final void onAnimationRepeat(Animation animation) {
    this.frameCount += 1;
    if (this.frameCount % 2 == 0) {
      Drawable drawable = (Drawable)this.drawables.get(this.frameCount / 2);
      // A null entry leaves the current image on screen.
      if (drawable != null)
        ImageResourceHelper.setImageDrawable(this.launchActivity.splashImage, drawable);
    }
  }

  public final void onAnimationEnd(Animation animation)
  {
    // Runs once the animation ends, however many frames were shown.
    this.launchActivity.jumpToGame();
  }
}
