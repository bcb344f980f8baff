/*
 * Reports whether the device's active network is Wi-Fi and connected, read from
 * ConnectivityManager.
 */
package com.seltenix.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtils {

	/**
	 * @return true when the active network is Wi-Fi and connected
	 */
	public static boolean isWiFi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, which reads as false rather than failing.
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
	}
}
