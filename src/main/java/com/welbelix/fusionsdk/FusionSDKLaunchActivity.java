/*
 * Abstract launch activity that shows the game's splash before handing off to the subclass.
 * onCreate makes the window fullscreen, registers LaunchInitCallback with FusionActivityHelper and
 * forwards lifecycle events to it. When adapter init finishes, onAdapterInitFinished builds the
 * splash once. It picks the landscape or portrait drawable prefix, loads up to five images named
 * prefix1 to prefix5, and fades them in and out. It then calls jumpToGame, which runs the
 * subclass's onSplashFinish and finishes this activity. The back key is swallowed throughout.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbelix.fusionsdk.helper.FusionActivityHelper;
import com.welbelix.fusionsdk.inf.IFusionLaunchSDK;
import com.welbelix.fusionsdk.resource.helper.ImageResourceHelper;
import com.welbelix.fusionsdk.resource.helper.ResourceLoader;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity，包含游戏启动的闪屏动画。继承这个Activity并实现里面的抽象方法。
 */
public abstract class FusionSDKLaunchActivity extends Activity implements
		IFusionLaunchSDK {

	ImageView splashImage;
	View splashView;
	String splashPrefix;
	/**
	 * Guards the splash so repeated init-finished callbacks build it only once.
	 */
	private boolean splashStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FusionActivityHelper.getInstance().setHelperCallback(
				new LaunchInitCallback(this));
		FusionActivityHelper.getInstance().onCreate(this, savedInstanceState);
	}

	/**
	 * 适配器初始化结束（成功或失败）后调用；每次onResume都会调用，闪屏只启动一次
	 */
	final void onAdapterInitFinished() {
		if (splashStarted) {
			return;
		}
		// Set before building the splash, so a callback that arrives during initSplashView returns
		// early.
		splashStarted = true;
		initSplashView();
	}

	/**
	 * 根据横竖屏加载闪屏布局，有闪屏图片则播放动画，否则直接跳转游戏
	 */
	final void initSplashView() {
		if (MkUtil.isLandScape(this)) {
			splashPrefix = "mk_game_splash_l_";
		} else {
			splashPrefix = "mk_game_splash_p_";
		}
		// Only image 1 decides whether the animation runs. Without it the activity jumps straight
		// to the game, even if images 2 to 5 exist.
		int id = getResources().getIdentifier(splashPrefix + "1", "drawable",
				getApplicationInfo().packageName);
		splashView = ResourceLoader.getInstance(this).getLayoutView("mk_game_splash_layout");
		setContentView(splashView);
		if (id != 0) {
			showAnimatedSplash();
		} else {
			jumpToGame();
		}
		// 0 means keep the layout's background, so a fully transparent color cannot be chosen.
		// This is applied after the jump, so it runs even when the activity is already finishing.
		if (getBackgroundColor() != 0) {
			splashView.setBackgroundColor(getBackgroundColor());
		}
	}

	@Override
	public int getBackgroundColor() {
		return 0;
	}

	@Override
	public boolean isFinishCurActivity() {
		return true;
	}

	/**
	 * 展示启动动画
	 */
	final void showAnimatedSplash() {

		List<Drawable> splashImages = new ArrayList<Drawable>();
		// Each index is checked on its own and gaps are skipped. For example, images 1 and 3 give
		// a list of two.
		for (int i = 1; i <= 5; i++) {
			int id = getResources().getIdentifier(splashPrefix + i, "drawable",
					getApplicationInfo().packageName);
			if (id != 0)
				splashImages.add(ResourceLoader.getInstance(this).getDrawable(
						splashPrefix + i));
		}

		if (splashImages.size() > 0) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setRepeatMode(Animation.REVERSE);
			// With REVERSE, each image gets one fade in and one fade out. For 3 images the repeat
			// count is 5, giving 6 one-second passes, about 6 seconds in total.
			alphaAnimation.setRepeatCount(splashImages.size() * 2 - 1);
			alphaAnimation.setDuration(1000);
			alphaAnimation.setFillAfter(true);
			splashImage = (ImageView) splashView
					.findViewWithTag("image_view_splash");
			// Only the first image is set here. SplashAnimationListener receives the whole list
			// for the rest of the sequence.
			if (splashImages.get(0) != null)
				ImageResourceHelper.setImageDrawable(splashImage,
						splashImages.get(0));
			splashImage.setAnimation(alphaAnimation);

			alphaAnimation
					.setAnimationListener(new SplashAnimationListener(this,
							splashImages));
		} else {
			jumpToGame();
		}
	}

	/**
	 * 跳转游戏主Activity
	 * 
	 * 动画播放完毕后调用此函数
	 */
	final void jumpToGame() {
		// A failure in the subclass's onSplashFinish is shown as a tip and logged. The finally
		// block still finishes the activity when isFinishCurActivity allows.
		try {
			onSplashFinish();
		} catch (Exception e) {
			MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
			MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", e);
		} finally {
			finishIfNeeded();
		}
	}

	private void finishIfNeeded() {
		// The isFinishing check avoids calling finish a second time if jumpToGame runs again.
		if (isFinishCurActivity() && !isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FusionActivityHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		// 禁止Activity启动动画
		overridePendingTransition(0, 0);

		super.onPause();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionActivityHelper.getInstance().onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming BACK stops the user from leaving during the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
