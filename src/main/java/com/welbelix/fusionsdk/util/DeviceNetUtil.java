/*
 * Reads device and network facts: the app's version name and two DNS servers joined as
 * "dns1;dns2". Up to API 23 the DNS values come from getprop shell commands. On newer versions
 * they come from the Wi-Fi DHCP info, with each int address turned into dotted text.
 */
package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class DeviceNetUtil {
	
	/**
	 * Falls back to "1.0.0" when the package manager cannot find this package.
	 */
	public static String getAppVersionName(Context context) {
		String versionName;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0.0";
		}
		return versionName;
	}

	public static String getDnsServers(Context context) {
		String result = "";
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			String dns1 = runShellCommand("getprop net.dns1");
			String dns2 = runShellCommand("getprop net.dns2");
			// A failed or empty getprop gives null, which valueOf and append both write as "null",
			// for example "null;null".
			result = new StringBuilder(String.valueOf(dns1)).append(";").append(dns2).toString();
		} else {
			result = getWifiDnsServers(context);
		}
				
		return result;
	}

	private static String getWifiDnsServers(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
			    // If the DhcpInfo is null, the next line throws and the catch returns an empty
			    // string.
			    DhcpInfo dhcpInfo = wm.getDhcpInfo();
				String dns1Str = DeviceNetUtil.ipToString(dhcpInfo.dns1);
				String dns2Str = DeviceNetUtil.ipToString(dhcpInfo.dns2);
				StringBuilder dnsStrBuilder = new StringBuilder(dns1Str);
				dnsStrBuilder.append(";").append(dns2Str);
				return dnsStrBuilder.toString();
			}
			
			return "";
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return "";
		}
	}
    
	// Lowest byte first, as DhcpInfo stores the address
	private static String ipToString(int i) {
		StringBuilder ipStrBuilder = new StringBuilder(String.valueOf(i & 0xFF));
		ipStrBuilder.append(".");
		ipStrBuilder.append((i >>>= 8) & 0xFF);
		ipStrBuilder.append(".");
		ipStrBuilder.append((i >>>= 8) & 0xFF);
		ipStrBuilder.append(".");
		ipStrBuilder.append((i >>>= 8) & 0xFF);
		return ipStrBuilder.toString();
	}
	
	// Returns the first line of the command's output
	private static String runShellCommand(String command){
		Process process = null;
		BufferedReader reader = null;
		// Stays null when exec or reading throws, because the IOException is swallowed.
		String result = null;
		try {
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			result = reader.readLine();
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException e) {
			}
			// The process is destroyed even on failure, after the reader is closed.
			if (process != null) process.destroy();
		}
		
		return result;
	}
}
