/*
 * Singleton facade the game calls for init, login, logout, pay, exit and related channel features.
 * init loads the SDK config, creates the channel adapter and saves the init params and listener.
 * It optionally starts tracking, records language, client UUID and orientation, then requests
 * permissions. The adapter's own initSDK runs only later, from InitPermissionCallback on the UI
 * thread. Most action methods post a small Runnable to the activity's UI thread that calls the
 * shared _adapter, and do nothing before an adapter exists. Query methods return false or null in
 * that case. Crash-report methods call Bugly directly and do not depend on the adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.PermissionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.TrackingManager;
import com.welbelix.fusionsdk.util.UsStatUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;

/**
 * 聚合实现类
 * 
 */
public class FusionSDK extends FusionActivitySDK implements IFusionSDK
{
	/**
	 * Created eagerly when the class loads, and getInstance hands back this same object, so all
	 * callers share one _adapter.
	 */
	private static FusionSDK sInstance = new FusionSDK();

	/**
	 * Private so instances come only from getInstance.
	 */
	private FusionSDK()
	{

	}

	/**
	 * Hard-coded version string, independent of the channel adapter.
	 */
	public static String getVersion()
	{
		return "1.7.9";
	}

	public static FusionSDK getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new FusionSDK();
		}
		return sInstance;
	}

	
	private static void showToast(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Reports failure with the fixed values 1 and 21001 plus the message. A null listener means
	 * the failure is only shown as a toast.
	 */
	private static void notifyInitFailed(FusionSDKListener listener, String message) {
		if(listener != null){
			listener.onInitFailed(1, 21001, message);
		}
	}

	@Override
	public void init(Activity activity, FsInitParams fsInitParams,
			FusionSDKListener fsInitListener)
	{
		MkLog.i("FusionSDK init");
		
		// If the config cannot be loaded, the toast and listener report happen here and init stops
		// below before any adapter is created, so _adapter keeps its previous value (null on a
		// first call).
		boolean isConfigValid = FusionConfigParamsHelper.getInstance().setFusionConfig(activity);
		
		if(!isConfigValid) {
			String tip = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
			showToast(activity, tip);
			notifyInitFailed(fsInitListener, tip);
		}
	
		if(!isConfigValid)
		{
			return;
		}
		// A null adapter ends init with a toast and a failure report, and no permission request is
		// made.
		_adapter = AdapterFactory.createAdapter(activity);
		if(_adapter == null) {
			String msg = "初始化SDK适配器失败";
			MkLog.e(msg);
			showToast(activity, msg);
			notifyInitFailed(fsInitListener, msg);
			return;
		}
		// Any exception in the remaining steps is reported to the listener with the exception
		// message, but _adapter stays assigned, so later calls still reach it.
		try {
			// Params and listener are stored in UsLocalSaveHelper so the adapter and other parts
			// can reach them after this call returns.
			UsLocalSaveHelper.getInstance().setUsInitParams(fsInitParams);
			UsLocalSaveHelper.getInstance().setUsListener(fsInitListener);
			String appKey =FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_appkey");
			String channelId = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_channelid");
			// Tracking starts only when an app key is configured. An empty channel id falls back
			// to the SDK name from the config.
			if(TextUtils.isEmpty(appKey)) {
				MkLog.d("AppKey为空 不进行热云SDK初始化 ");
			}else {
				if(TextUtils.isEmpty(channelId)) {
					channelId = FusionConfigParamsHelper.getInstance().getSDKName();
				}
				TrackingManager.initTracking(activity, appKey, channelId);
			}
			UsLocalSaveHelper.getInstance().setCurrentLanguage(MkUtil.getSettingsLanguage(activity));
		    UsStatUtil.setMkClientUUID(activity);
			_adapter.setAppActivity(activity);
			
			// Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape. Sensor or reverse landscape
			// values, and the unspecified default, are passed as false.
			int orientation = activity.getRequestedOrientation();
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				_adapter.setIsLandScape(true);
			}else {
				_adapter.setIsLandScape(false);
			}
		
			// The adapter's real initialization is deferred. On grant, InitPermissionCallback
			// posts InitRunnable to call initSDK. On refusal, the app exits. Returning from init
			// therefore does not mean the adapter is ready.
			PermissionHelper.getInstance().request(activity, _adapter, new InitPermissionCallback(this, activity));
			
		} catch (Exception e) {
			MkLog.e("fusioninit exception=" + e.getMessage(), e);
			showToast(activity, "初始化聚合SDK失败");
			notifyInitFailed(fsInitListener, e.getMessage());
		}
	}
	

	@Override
	public void login(Activity activity)
	{
		MkLog.i("FusionSDK login");
		try
		{
			if(_adapter != null) 
			{
				// The current activity is handed to the adapter before the login Runnable is
				// posted, so the adapter uses this activity when the Runnable runs.
				_adapter.setAppActivity(activity);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				// LoginRunnable decides at run time between switchLogin and login from the saved
				// logout state.
				activity.runOnUiThread(new LoginRunnable(this, activity, sdkName));
					
				// Reported right after the login is posted, not after it completes.
				BiReporter.getInstance().reportLoginPage(activity);
			}
		} catch (Exception e )
		{
			MkLog.e("fusionlogin exception=" + e.getMessage(), e);
			if(UsLocalSaveHelper.getInstance().isShowErrTip()) 
			{
				showToast(activity, "登录聚合SDK失败，" + e.getMessage());	
			}
		}
	}

	@Override
	public void logout(Activity activity)
	{
		MkLog.i("FusionSDK logout");
		try
		{	
			if(_adapter != null) 
			{
				activity.runOnUiThread(new LogoutRunnable(this, activity));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusionlogout exception=" + e.getMessage(), e);
			if(UsLocalSaveHelper.getInstance().isShowErrTip()) 
			{
				showToast(activity, "切换聚合SDK账号失败，" + e.getMessage());	
			}
		}
	}

	@Override
	public void pay(Activity activity, FsPayParams fsPayParams)
	{
		MkLog.i("FusionSDK pay");
		try
		{	
			if(_adapter != null) 
			{
				// The pay params are saved and the role info is read now. The Runnable therefore
				// carries the values current at call time, even if they change before it runs.
				UsLocalSaveHelper.getInstance().setUsPayParams(fsPayParams);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				GameRoleInfo roleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();

				activity.runOnUiThread(new PayRunnable(this, activity, sdkName, fsPayParams, roleInfo));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusionpay exception=" + e.getMessage(), e);
			if(UsLocalSaveHelper.getInstance().isShowErrTip()) 
			{
				showToast(activity, "聚合SDK充值失败，" + e.getMessage());	
			}
		}
	}

	@Override
	public void exit(Activity activity)
	{
		MkLog.i("FusionSDK exit");
		try {
			if(_adapter != null) {
				activity.runOnUiThread(new ExitRunnable(this, activity));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusionexit exception=" + e.getMessage(), e);
			if(UsLocalSaveHelper.getInstance().isShowErrTip()) 
			{
				showToast(activity, "聚合SDK退出游戏失败，" + e.getMessage());	
			}
		}
	}

	@Override
	public void setIsLandScape(boolean landScape) {
		if(_adapter != null)
		{
			_adapter.setIsLandScape(landScape);
		}
	}
	
	/**
	 * This and the following query methods return the adapter's answer, or false or null when init
	 * has not produced an adapter.
	 */
	@Override
	public boolean isShowExitDialog() {
		if(_adapter != null) 
		{
			return _adapter.isShowExitDialog();
		}
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName)
	{
		if(_adapter != null) 
		{
			return _adapter.isSupportMethod(methodName);
		}
		return false;
	}

	@Override
	public String getSdkName() {
		if(_adapter != null) 
		{
			return _adapter.getSdkName();
		}
		return null;
	}

	/**
	 * Reads the loaded config directly, so it works without an adapter once init has loaded the
	 * config.
	 */
	public String getFsConfig(String key) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public void callExtMethod(Activity activity, String methodName,
			Object... paramObjects) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects：" + MkUtil.getExtParamObjectsStr(paramObjects));
		try
		{	
			// The debug tip appears as soon as the call is made, before the adapter check and
			// before the Runnable runs.
			if(MkUtil.getFusionSDKIsDebug())
			{
				MkUtil.showTip(activity, "调用扩展方法=" + methodName + ", 成功");
			}
			
			if(_adapter != null) 
			{
				activity.runOnUiThread(new CallExtMethodRunnable(this, activity, methodName, paramObjects));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusion ExtMethod exception=" + e.getMessage(), e);
		}
	}

	@Override
	public String getExtrasConfig(String key) {
		if(_adapter != null) 
		{
			return _adapter.getExtrasConfig(key);
		}
		return null;
	}

	@Override
	public void submitGameData(Activity activity, String dataType,
			String jsonData) {
		MkLog.i("FusionSDK submitGameData");
		try
		{	
			if(_adapter != null) 
			{
				// SubmitRoleInfoRunnable takes the activity last, unlike the other Runnables.
				activity.runOnUiThread(new SubmitRoleInfoRunnable(this, dataType, jsonData, activity));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusionsub exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void showFloatView(Activity activity, boolean isShow) {
		MkLog.i("FusionSDK showFloatView");
		try
		{	
			if(_adapter != null) 
			{
				activity.runOnUiThread(new ShowFloatViewRunnable(this, activity, isShow));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusion showfloatview exception=" + e.getMessage(), e);
			if(UsLocalSaveHelper.getInstance().isShowErrTip()) 
			{
				showToast(activity, "显示聚合SDK悬浮框失败，" + e.getMessage());	
			}
		}
	}

	@Override
	public void reportExceptionData(Activity activity, String errorType,
			String errorMes, String metaData) {
		MkLog.i("FusionSDK reportExceptionData");
		try
		{	
			// Goes straight to Bugly and does not check _adapter.
			InnerApi.postU3dCrashAsync(errorType, errorMes, metaData);
		} catch (Exception e) 
		{
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void reportExceptionUserData(Activity activity, String key,
			String value) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try
		{	
			CrashReport.putUserData(activity, key, value);
		} catch (Exception e)
		{
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}
	}

	@Override
	@Deprecated
	public void sendBiData(Activity activity, String eventName,
			String extension) {
		MkLog.i("FusionSDK sendBiData");
		try
		{	
			if(_adapter != null) 
			{
				activity.runOnUiThread(new NoOpRunnable(this));
			}
		} catch (Exception e) 
		{
			MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
		}
	}

	@Override
	public boolean isShowUserCenter() {
		if(_adapter != null) {
			return _adapter.isShowUserCenter();
		}
		return false;
	}

	@Override
	public void showUserCenter(Activity activity, boolean isShow) {
		if(_adapter != null) 
		{
			activity.runOnUiThread(new UserCenterRunnable(this, activity, isShow));
		}
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		if(_adapter != null) {
			return _adapter.getChannelUserInfo();
		}
		return null;
	}

	@Override
	public boolean isShowLogoutButton() {
		if(_adapter != null) {
			return _adapter.isShowLogoutButton();
		}
		return false;
	}

	
	/**
	 * Lets the adapter supply a replacement context. A null result, a missing adapter or an
	 * exception all fall back to the original baseContext.
	 */
	@Override
	public Context attachBaseContext(Context baseContext) {
		try {	
			if(_adapter != null) 
			{
				Context base = _adapter.attachBaseContext(baseContext);
				
				if(base != null) {
					return base;
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return baseContext;
		
	}

	/**
	 * Returns whatever FusionSDKApplication stored in UsLocalSaveHelper during attachBaseContext.
	 */
	@Override
	public Application getApplication() {
		return UsLocalSaveHelper.getInstance().getFsApplication();
	}

	@Override
	public Context getApplicationContext() {
		return UsLocalSaveHelper.getInstance().getFsApplicationContext();
	}

}
