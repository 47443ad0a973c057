/*
 * Static helpers that gather device and app details: Android ID, IMEI, a client id, app name,
 * package and version, IP address, network state, build strings and emulator checks. The client id
 * is kept both through MkUtil.getClientUUID4SP/setClientUUID4SP and in a file on external storage,
 * and setMkClientUUID copies whichever one exists to the other or creates a new id when neither
 * does. getFacNo prefers the IMEI and falls back to that stored id. Several getters catch
 * exceptions and return "", 0 or false instead of throwing.
 */
package com.welbelix.fusionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.permission.MkPermissionHandler;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class UsStatUtil
{
	public static String getAndroidId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * An empty result or the literal "unknown" from getPhoneIMEI falls back to the stored client
	 * id; on an exception, whatever facNo holds at that point is returned.
	 */
	public static String getFacNo(Activity activity){
		String facNo = "";
		try {
			facNo = getPhoneIMEI(activity);
			if(TextUtils.isEmpty(facNo) || "unknown".equals(facNo)){
				facNo = MkUtil.getClientUUID4SP(activity);
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(), e);
		}
		return facNo;
	}

	public static String getRealImei(Activity activity){
		return getPhoneIMEI(activity);
	}

	public static void setMkClientUUID(Activity activity){
		String sp_fac_no = MkUtil.getClientUUID4SP(activity);//SP里获取uuid
		String file_fac_no = "";
		// Without read permission the file value stays empty and is treated the same as a missing
		// file.
		if(MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)){
			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
			String mk_path = sdCardPath + "MkGameSdk" + File.separator + "facno" + File.separator;
			String cfgFileName = "mkfssdk.cfg";
			file_fac_no = MkUtil.readFile(mk_path+cfgFileName);
		}
		// Four cases: neither value means a new id written to both places, only the file value is
		// copied to SP, only the SP value is written to the file, and when both exist nothing
		// changes even if they differ.
		if(TextUtils.isEmpty(sp_fac_no)&&TextUtils.isEmpty(file_fac_no)){
			String uuid = UUID.randomUUID().toString();//用uuid生成uuid
			// The random UUID goes through MkMD5.stringToMD5 and gets the "mk" prefix before being
			// stored.
			uuid = "mk"+MkMD5.stringToMD5(uuid);
			MkUtil.setClientUUID4SP(activity, uuid );
			saveUuidToFile(activity, uuid);
		}
		if(TextUtils.isEmpty(sp_fac_no)&&!TextUtils.isEmpty(file_fac_no)){
			MkUtil.setClientUUID4SP(activity, file_fac_no );
		}
		if(!TextUtils.isEmpty(sp_fac_no)&&TextUtils.isEmpty(file_fac_no)){
			saveUuidToFile(activity, sp_fac_no);
		}
	}

	private static void saveUuidToFile(Activity activity, String uuid) {
		// Without write permission nothing is written, so the id then lives only in SP.
		if(MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
			String mk_path = sdCardPath+"MkGameSdk" + File.separator + "facno" + File.separator;
			String cfgFileName = "mkfssdk.cfg";
			MkUtil.writeTxtFile(uuid,mk_path,cfgFileName);
		}
	}

	public static boolean isMarshmallow(Context context){
		try {
			final ApplicationInfo applicationInfo = context.getApplicationInfo();
			final int targetSdkVersion = applicationInfo.targetSdkVersion;
			int sdkInt = android.os.Build.VERSION.SDK_INT;

			// True only when both the app's targetSdkVersion and the running OS are API 23 (M) or
			// later, e.g. target 22 on an API 29 device gives false.
			return targetSdkVersion >= Build.VERSION_CODES.M && sdkInt >= Build.VERSION_CODES.M;
		}catch (Exception e){
			MkLog.e(e.getMessage(), e);
			return false;
		}
	}


	public static String getPhoneIMEI(Activity activity)
	{
		String imei = "";
		try
		{
			// Without READ_PHONE_STATE the result is "" and getDeviceId is not called.
			if (!hasGetImeiPermission(activity))
			{
				return imei;
			}

			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, which this method passes on unchanged.
			imei = tm.getDeviceId();
		}
		catch (Exception e)
		{
			MkLog.e(e.getMessage(), e);
		}

		return imei;
	}

	public static boolean hasGetImeiPermission(Activity activity)
	{
        return MkPermissionHandler.getInstance().checkSelfPermission(activity,Manifest.permission.READ_PHONE_STATE);
	}

	public static String getAppName(Context context)
	{
		String appName = "";
		try
		{
			appName = MkUtil.getAppName(context);
		}
		catch (Exception e)
		{
		}
		return appName;
	}

	public static String getPackageName(Context context)
	{
		String packageName = "";
		try
		{
			packageName = context.getPackageName();
		}
		catch (Exception e)
		{
		}
		return packageName;
	}

	public static int getPackageVersion(Context context)
	{
		int version = 0;
		try
		{
			// Read from the app's own PackageInfo; any failure leaves version at 0.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
		}
		return version;
	}

	public static String getIpAddress(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String ipAddress;

		if (wifiManager.isWifiEnabled())
		{
			int ipInt = wifiManager.getConnectionInfo().getIpAddress();
			// A value of 0 means no address, so interfaces are scanned instead; otherwise the low
			// byte is the first octet, e.g. 0x0101A8C0 becomes 192.168.1.1.
			ipAddress = ipInt == 0 ? getIpFromInterfaces() : (ipInt & 0xff) + "." + ((ipInt >> 8) & 0xff) + "." + ((ipInt >> 16) & 0xff) + "." + (ipInt >> 24 & 0xff);
		}
		else
			ipAddress = getIpFromInterfaces();

		return ipAddress;
	}

	public static String getDeviceInfo()
	{
		return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.HARDWARE + "/" + Build.HOST + "/" + Build.ID + "/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the first non-loopback address, IPv4 or IPv6, in interface enumeration order; ""
	 * when none is found or a SocketException occurs.
	 */
	private static String getIpFromInterfaces()
	{
		String hostAddress = "";

		try
		{
			Enumeration en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements())
			{
				NetworkInterface ni = (NetworkInterface) en.nextElement();

				Enumeration enIp = ni.getInetAddresses();
				while (enIp.hasMoreElements())
				{
					InetAddress ip = (InetAddress) enIp.nextElement();
					if (!ip.isLoopbackAddress())
					{
						// 返回第一个非回环地址
						return ip.getHostAddress();
					}
				}
			}
		}
		catch (SocketException ex)
		{
			Log.e("WifiPreference IpAddress", ex.toString());
		}

		return hostAddress;
	}

	public static boolean isNetworkConnected(Context context)
	{
		if (context != null)
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network gives false; otherwise isAvailable decides.
			if (info != null)
				return info.isAvailable();
		}
		return false;
	}

	public static String getSysVersion()
	{
		return Build.VERSION.RELEASE;
	}


	/**
	 * 模拟器检测返回boolean
	 *
	 * @return result
	 */
	public static Boolean isVirtualMachine(Context context){
		try {
			// Either check alone reports an emulator; an exception is logged and gives false.
			if (notHasLightSensorManager(context) || isFeatures() ) {
				return true;
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(), e);
		}
		return false;
	}


	/**
	 * 判断硬件是否有 light sensor （光线传感器） 来辨别虚拟机
	 *
	 * @return 如果缺少该传感器
	 */
	public static Boolean notHasLightSensorManager(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (sensor == null) {
			return true;
		} else {
			return false;
		}
	}



	/**
	 * 部分特征码判断模拟器
	 *
	 * @return result
	 */
	public static boolean isFeatures() {
		// Any single match counts, except that brand and device must both start with "generic";
		// the fingerprint checks lowercase it with the default locale.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains("vbox")
				|| Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains("test-keys")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

}
