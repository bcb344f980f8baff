/*
 * Static helpers for the game side, covering app metadata, a persistent random device ID, an exit
 * confirmation dialog, device and network information serialized as JSON, and a screen wake lock.
 * Every method reads Cocos2dxActivity.getContext(), so an activity context must already exist.
 * Failures are mostly swallowed and turned into empty strings, false or null. The wake lock is the
 * only state kept in this class, in one static field shared by all calls to setDormancyStatus.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seltenix.frame.ui.ActivityManager;
import com.seltenix.frame.utils.Log;
import com.seltenix.frame.utils.SystemUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class ApplicationInfo
{
	/**
	 * Non-null only between an enabling and a disabling call to setDormancyStatus.
	 */
	private static PowerManager.WakeLock wakeLock = null;

	public static String getApplicationName()
	{
		Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
		android.content.pm.ApplicationInfo _applicationInfo = context_.getApplicationInfo();
		// Returns the launcher label of the application.
		return _applicationInfo.loadLabel(context_.getPackageManager()).toString();
	}

	public static String getPackageName()
	{
		Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
		return context_.getPackageName();
	}

	public static String getStoreUrl()
	{
		String s_ = "";
		Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
		String packageName_ = context_.getPackageName();
		// The store_url_format resource is filled with the package name. The plain store_url
		// resource is the fallback, and the result is "" when neither exists.
		int id_ = context_.getResources().getIdentifier("store_url_format", "string", packageName_);
		if (id_ > 0)
		{
			s_ = context_.getString(id_, packageName_);
		}
		else
		{
			id_ = context_.getResources().getIdentifier("store_url", "string", packageName_);
			if (id_ > 0)
			{
				s_ = context_.getString(id_);
			}
		}
		return s_;
	}

	public static String getAppVersion()
	{
		String appVersion_ = "";
		try
		{
			Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
			PackageInfo pinfo_ = context_.getPackageManager().getPackageInfo(context_.getPackageName(), 0);
			// On NameNotFoundException the version stays "".
			appVersion_ = pinfo_.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return appVersion_;
	}

	public static String getOpenUDID()
	{
		String _openUDID = null;
		Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
		try
		{
			// If this lookup fails, the application context obtained above is kept.
			context_ = context_.createPackageContext(context_.getPackageName(),
					Context.CONTEXT_IGNORE_SECURITY);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		SharedPreferences preferences = context_.getSharedPreferences("openudid_prefs",
				Context.MODE_PRIVATE);
		// The ID is generated once and then read back from this private preference on every later
		// call.
		_openUDID = preferences.getString("openudid", null);
		if (null == _openUDID)
		{
			try
			{
				final UUID uuid = UUID.randomUUID();
				// An MD5 of a random UUID string gives 16 bytes, so 32 hex characters.
				final byte[] value = uuid.toString().getBytes();
				final MessageDigest md5 = MessageDigest.getInstance("MD5");
				final byte[] bytes = md5.digest(value);
				final StringBuilder sb = new StringBuilder(bytes.length * 2);
				for (byte b : bytes)
				{
					final int val = b & 0xff;
					// Pads single-digit bytes: 0x0A gives 10, which is written as "0" + "a" and
					// then upper-cased to "0A".
					if (val < 16)
					{
						sb.append('0');
					}
					sb.append(Integer.toHexString(val));
					// Upper-casing inside the loop means the final iteration leaves the complete
					// string.
					_openUDID = sb.toString().toUpperCase(Locale.getDefault());
				}
			}
			catch (NoSuchAlgorithmException e)
			{
			}
			// The ID is stored only when it was produced; if MD5 is unavailable nothing is saved
			// and "" is returned.
			if (null != _openUDID)
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("openudid", _openUDID);
				editor.commit();
			}
		}
		return null != _openUDID ? _openUDID : "";
	}

	public static void showExitDialog()
	{
		final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
		if (null == activity)
			return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context_ = Cocos2dxActivity.getContext();
				final PackageManager pm = context_.getPackageManager();
				final Resources r = context_.getResources();
				final String packname = context_.getPackageName();
				// Resource IDs for the dialog's message and its two buttons are looked up by name
				// in this package.
				final int message = r.getIdentifier("custom_dialog_title", "string", packname);
				final int b2 = r.getIdentifier("custom_dialog_button2", "string", packname);
				final int b1 = r.getIdentifier("custom_dialog_button1", "string",
						packname);
				AlertDialog.Builder builder = new AlertDialog.Builder(context_);
				builder.setIcon(pm.getApplicationIcon(context_.getApplicationInfo()));
				builder.setTitle(pm.getApplicationLabel(context_.getApplicationInfo()));
				builder.setMessage(message);
				// Not cancelable, so the dialog can only be closed through one of its two buttons.
				builder.setCancelable(false);
				builder.setNegativeButton(b2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton(b1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Only the positive button leaves the game; the negative one just
								// dismisses the dialog.
								exitGame();
							}
						});
				WindowManager wm = (WindowManager)context_.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				AlertDialog dialog = builder.create();
				WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
				// The width is computed in integer arithmetic with the multiplication first: 1080
				// * 5 = 5400, and 5400 / 6 = 900 pixels.
				p.width = screenWidth * 5 / 6;
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.getWindow().setAttributes(p);
				dialog.show();
			}
		});
	}

	public static void exitGame()
	{
		final Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
		if (null == activity)
			return;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The app is shut down from the UI thread.
				ActivityManager.getInstance().AppExit(null);
			}
		});
	}

	public static String getInfoByKey(String key_)
	{
		// Country and DeviceInfo are computed values; any other key is looked up as a string
		// resource name, giving "" when the resource is absent.
		if (key_.equals("Country"))
		{
			return getPhoneCountry();
		}
		if (key_.equals("DeviceInfo"))
		{
			return getPhoneInfo();
		}

		Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
		int id_ = context_.getResources().getIdentifier(key_, "string", context_.getPackageName());
		return id_ > 0 ? context_.getString(id_) : "";
	}

	public static boolean isNetConnected()
	{
		// Stays false unless an active network reports both connected and available; any exception
		// also gives false.
		boolean bRet = false;
		try
		{
			ConnectivityManager conn_mgr = (ConnectivityManager)Cocos2dxActivity.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != conn_mgr)
			{
				NetworkInfo networkInfo = conn_mgr.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
				{
					bRet = true;
				}
			}
		}
		catch (Exception e)
		{
		}

		return bRet;
	}

	public static String showDeviceInfo()
	{
		// Returns null on any exception, otherwise JSON with mac and device_id. device_id prefers
		// the device id, then the MAC (not the placeholder that current systems report for every
		// device), then ANDROID_ID.
		String jsonData = null;
		try {
			Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
			JSONObject obj_ = new JSONObject();
		    WifiManager wifiManager_ = (WifiManager) context_.getSystemService(Context.WIFI_SERVICE);
	        String mac_ = wifiManager_.getConnectionInfo().getMacAddress();
		    TelephonyManager tm_ = (TelephonyManager) context_.getSystemService(Context.TELEPHONY_SERVICE);
		    String imei_ = tm_.getDeviceId();
		    String device_id_ = TextUtils.isEmpty(imei_) ? mac_ : imei_;
		    if (TextUtils.isEmpty(device_id_) || "02:00:00:00:00:00".equals(device_id_)) {
		    	device_id_ = Settings.Secure.getString(context_.getContentResolver(), Settings.Secure.ANDROID_ID);
		    }
			obj_.put("mac", mac_);
		    obj_.put("device_id", device_id_);
		    jsonData = obj_.toString();
		} catch (Exception e) {
		  return jsonData;
		}
		return jsonData;
	}

	public static void setDormancyStatus(boolean bEnableDormancy) {
		Log.d(ApplicationInfo.class.getName(),
				String.format("setDormancyStatus = %s",
						bEnableDormancy));
		// Repeated enabling calls create no further locks because of the null check below.
		if (bEnableDormancy) {
			if (null == wakeLock) {
				PowerManager pm_ = (PowerManager)Cocos2dxActivity.getContext().getSystemService(Context.POWER_SERVICE);
		        wakeLock = pm_.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, Cocos2dxActivity.getContext().getClass().getCanonicalName());
				wakeLock.acquire();
			}
		} else {
			// The lock is released only while held; the field is cleared only in that case.
			if ((null != wakeLock) && (wakeLock.isHeld())) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}
	
	public static String getPhoneCountry()
	{
		String country_ = "";
		try
		{
			Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
			// Country code of the configuration's locale; on any exception "" is returned.
			country_ = context_.getResources().getConfiguration().locale.getCountry();
		}
		catch (Exception ex)
		{
			Log.e(ApplicationInfo.class.getName(), String.format("getPhoneCountry, ex = %s", ex));
		}
		return country_;
	}
	
	public static String getPhoneInfo()
	{
		String returnData_ = "";
		try
		{
			Context context_ = Cocos2dxActivity.getContext().getApplicationContext();
			TelephonyManager tm = (TelephonyManager) context_.getSystemService(Context.TELEPHONY_SERVICE);
		    String serviceName = tm.getSimOperatorName();
		    String[] memoryArr = getTotalMemory(context_);
		    String[] cpuArr = getCpuInfo();
		    String isWifi = "False";
		    // The Wi-Fi flag is written into the JSON as the strings "True" or "False", not as a
		    // boolean.
		    if(SystemUtils.isWiFi(context_))
		    {
		    	isWifi = "True";
		    }
		    JSONObject root_ = new JSONObject();
		    root_.put("Phone.Brand", android.os.Build.BRAND);
		    root_.put("Phone.Model", android.os.Build.MODEL);
		    root_.put("Android.Os.Version", android.os.Build.VERSION.RELEASE);
		    root_.put("Sim.Service", serviceName);
		    root_.put("TotalMem", memoryArr[0]);
		    root_.put("AvailMem", memoryArr[1]);
		    root_.put("CPUModel", cpuArr[0]);
		    root_.put("CPUFrequency", cpuArr[1]);
		    root_.put("IsWife",isWifi);
		    root_.put("Resolution",getResolution(context_));
		    root_.put("OpenGL-Version",getOpenGLVersion(context_));
		    // On any exception the result stays "" and the exception is logged.
		    returnData_ = root_.toString();
		}
		catch (Exception ex)
		{
			Log.e(ApplicationInfo.class.getName(), String.format("getPhoneInfo, ex = %s", ex));
		}
		return returnData_;
	}

	private static String[] getTotalMemory(Context context_) { 
        // Both entries stay "" only if a failure comes before the formatting below.
        String[] result = { "", "" }; 
        android.app.ActivityManager am = (android.app.ActivityManager) context_.getSystemService(Context.ACTIVITY_SERVICE); 
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo(); 
        am.getMemoryInfo(mi); 
        
        long totalMem = 0;
        // Available memory comes from the system service; total memory is read from /proc/meminfo.
        long availMem = mi.availMem;
        String line; 
        try { 
            BufferedReader reader = new BufferedReader( 
                    new FileReader("/proc/meminfo"), 8192); 
            line = reader.readLine();// 读取meminfo第一行，系统总内存大小 
      
            // 第一行数值单位为KB，乘以1024转为Byte
            totalMem = Integer.parseInt(line.split("\\s+")[1]) * 1024L;
            reader.close(); 
        } catch (Exception e) { 
            // On failure totalMem stays 0, so result[0] is the formatted size of zero.
            e.printStackTrace(); 
        } 
        result[0] = Formatter.formatFileSize(context_, totalMem); 
        result[1] = Formatter.formatFileSize(context_, availMem); 
        return result; 
    } 
	
	 private static String[] getCpuInfo() 
	    {  
	        String line = "";  
	        String[] cpuInfo = {"", ""};  
	        String[] words;  
	        // The first line holds the model text and the second the frequency; any failure leaves
	        // the corresponding entry as it was.
	        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192))
	        {  
	            line = reader.readLine();  
	            words = line.split("\\s+");  
	            // Words from index 2 onward are joined after the key and separator; "a : b c"
	            // becomes "b c " with a trailing space.
	            for (int i = 2; i < words.length; i++) 
	            {  
	                cpuInfo[0] = cpuInfo[0] + words[i] + " ";  
	            }  
	            line = reader.readLine();  
	            words = line.split("\\s+");  
	            // The third field of the second line is appended as the frequency.
	            cpuInfo[1] += words[2];   
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }   
	         return cpuInfo;  
	    }
	 
	 private static String getResolution(Context context_) {
			WindowManager wm = (WindowManager)context_.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			// Formats the width and height as, for example, "1080 × 1920".
			return String.format("%s × %s" ,w ,h);
		}
	 private static String getOpenGLVersion(Context context_)
	 {
		 android.app.ActivityManager am =  (android.app.ActivityManager) context_.getSystemService(Context.ACTIVITY_SERVICE);
		 ConfigurationInfo info = am.getDeviceConfigurationInfo();
		 // The GLES version string reported by the device configuration.
		 return info.getGlEsVersion();
	 }
}
