/*
 * Bridges the cocos2d-x game and the Huawei Platform object. The one-argument constructor stores
 * the Activity in a static field, and onCreate then obtains the shared Platform from it, so both
 * must run before any other call. The lifecycle methods forward straight to that Platform. The
 * static methods called from C++ return early while no Activity is stored, and otherwise post the
 * platform call to the UI thread. Outcomes go back to C++ through the native callback methods; the
 * two payment-query methods call these directly on the GL thread.
 */
package com.seltenix.onlinegeneral;

import android.content.Intent;
import android.text.TextUtils;

import com.seltenix.frame.utils.Log;
import com.seltenix.huawei.Platform;
import com.seltenix.onlinegeneral.test.TestListener;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;

public class Protocol {
	
	/**
	 * Log tag shared by every method here; it holds the fully qualified class name.
	 */
	public static String TAG = Protocol.class.getName();
	public static String restoreInfo = "RestorePayment";								//查询补单cocos显示文本
	/**
	 * Static and shared by all instances; each static entry point returns early while it is null.
	 */
	public static Cocos2dxActivity appActivity;										//cocos Activity 
	/**
	 * Set only in onCreate; every lifecycle forwarder and most static methods dereference it.
	 */
	public static Platform sPlatform = null;   //华为平台类
	public static boolean isUseExit = false;																//退出游戏是否使用华为提供的退出游戏
	
	/**
	 * Storing the activity statically lets the static C++ entry points reach it; constructing
	 * again replaces it for everyone.
	 */
	public Protocol(Cocos2dxActivity activity) {					//初始化 Activity
		appActivity = activity;
	}

	/**
	 * Leaves appActivity as it is, so a previously stored activity remains in use.
	 */
	public Protocol(){
	}
	/**
	 * @apiNote	 初始化  
	 * **/
	public void onCreate() {															
		// Passes whatever appActivity holds at this point, which is null if only the no-argument
		// constructor has run.
		sPlatform = Platform.getInstance(appActivity);     
		if (sPlatform!=null)
		sPlatform.onCreate();
	}
	
	/**
	 * Forwards to the platform object, so onCreate must already have run.
	 */
	public static void SetJavaListener(TestListener testListener){
		sPlatform.SetJavaListener(testListener);
	}
	
	/**
	 * This and the following lifecycle methods only forward to the platform and depend on onCreate
	 * having set sPlatform.
	 */
	public void onRestart(){
		sPlatform.onRestart();
	}
	
	public void onResume(){
		sPlatform.onResume();
	}
	public void onPause(){
		sPlatform.onPause();
	}
	public void onStop(){
		sPlatform.onStop();
	}
	public void onDestroy(){
		sPlatform.onDestroy();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		sPlatform.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult");
	}
	
	public void onNewIntent(Intent intent){
		Log.d(TAG, "LoginPlatform is not Hall");
		sPlatform.onNewIntent(intent);
	}
	
	/**
	 * Does nothing; platform setup happens in onCreate.
	 */
	public void initSDK(){
	}
	
	public void onStart(){
		sPlatform.onStart();
	}

    /**************************************cocos2d-x C++ => java 调用*******************************************/
    //平台初始化方法
    public static void Init(){
    }
    //获得平台名称
    public static String GetPlatform(){
    	// Fixed name that identifies this platform to the C++ side.
    	return "huawei";
    }
    //登录
    public static void Login(final int iPlatformType,final String sServerID) {
	if (appActivity == null){
		Log.i(TAG, "appActivity为空");
		return;
	}
		// The login request is only posted to the UI thread, so this returns before it runs and
		// gives no result.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sPlatform.login(iPlatformType);
			}
		});
	}
    //退出游戏
    public static void Exit() {
    	if(appActivity == null) 
    	{
    		Log.i(TAG,"appActivity为空");
    		return;
    	}
    		
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Calls the static exit on Platform rather than going through sPlatform.
				Platform.exit();
			}
		});
    	
	}
    //退出登入
    public static void Logout() {
    	Log.i(TAG,"调用登出接口");
    	if(appActivity == null) 
    	{
    		Log.i(TAG,"appActivity为空");
    		return;
    	}
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG,"调用接口，退出登入");
				sPlatform.logout();
			}
		});
	}

    //登录状态
    public static boolean isLogined() {
    	if(appActivity == null) 
    	{
    		Log.i(TAG,"appActivity为空");
    		return false;
    	}
    	// Runs synchronously on the calling thread with no thread hop, and returns false when no
    	// activity is stored.
    	return sPlatform.isLogined();
	}
    //查询补单内购商品
    public static void QueryPayment(){
    	if(appActivity == null) 
    	{
    		Log.e(TAG,"appActivity为空");
    		return;
    	}
    	// The login check and the callback both run on the GL thread. No purchase query is made
    	// here: the success callback fires as soon as the user is logged in.
    	appActivity.runOnGLThread(new Runnable(){

			@Override
			public void run() {
				//查询补单商品检查登录状态
				if(!sPlatform.isLogined()){
					String sErrorMsg = "账号未登入";
					// -2 is the error code the C++ side receives for the not-logged-in case,
					// together with the message above.
					int iErrorCode = -2;
					OnQueryPaymentFailedCallBack(sErrorMsg,iErrorCode);		//无需等待，直接返回
					return;
				}
					OnQueryPaymentSuccessCallBack();
			}
    		
    	});						
    	
    }
    //查询补单
    public static void QueryRestoreTransactions(){
    	
    	if(appActivity == null) 
    	{
    		Log.e(TAG,"appActivity为空");
    		return;
    	}
    	// The not-logged-in failure goes out on the GL thread, and no restore request is posted.
    	if(!sPlatform.isLogined()){
    		appActivity.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					//查询补单商品检查登录状态
					
					String sErrorMsg = "账号未登入";
					int iErrorCode = -2;
					OnRestorePaymentFailedCallBack(sErrorMsg,iErrorCode);		//无需等待，直接返回
				}
    			
    		});
    		return;
		}
    	// Only reached when the user is logged in; the outcome of RestorePayment is not reported
    	// by this method.
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sPlatform.RestorePayment();
			}
		});	
    }
    
    //执行购买
    public static void Pay(final String sProductID,final String sConsumeStreamId,final String sServerID,final String sOrderSign){
    	if(appActivity == null){ 
    		Log.i(TAG,"appActivity为空");
    		return;
    	}
    		
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The user name comes from the USER_NAME string resource and is "" if that
				// resource is missing; sServerID is passed in the last position.
				sPlatform.payHuaWei(sProductID,sConsumeStreamId, ApplicationInfo.getInfoByKey("USER_NAME"), sOrderSign, sServerID);
			}
		});
	}
    //新增查询商品（cocos2d-x）
    public static void AddQueryProductID(final String sProductID,final float fPrice,final String sTitle,final String sDescription){
    	if(appActivity == null){ 
    		Log.i(TAG,"AddQueryProductID appActivity为空");
    		return;
    	}
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Records the product details on the platform object from the UI thread.
				sPlatform.AddQueryProductID(sProductID, fPrice, sTitle, sDescription);
			}
		});
    }
    /**************************************java => cocos2d-x C++ C++调用*******************************************/
    //登录回调
    public static native void OnLoginSuccessCallBack(int iPlatformType, String sUserID,		String sToken);
    //登录失败回调
    public static native void OnLoginFailedCallBack(int iPlatformType,	String sErrorMsg,	int iErrorCode);
    //登录取消回调
    public static native void OnLoginCancelCallBack(int iPlatformType,	String sErrorMsg);
    //支付成功回调
    public static native void OnPaySuccessCallBack(String sProductID,String sConsumeStreamId,String sTransactionID,String sOrderSign,
    		String sUserName,String sExtra);
    //支付失败回调
    public static native void OnPayFailedCallBack(String sErrorMsg,int iErrorCode);
    //支付取消回调
    public static native void OnPayCancelCallBack(String sErrorMsg);
	//查询补单成功
    public static native void OnQueryPaymentSuccessCallBack();
    //查询补单失败
    public static native void OnQueryPaymentFailedCallBack(String sErrorMsg,int iErrorCode);
    //查询补单成功
    public static native void OnRestorePaymentSuccessCallBack();
    //查询补单失败
    public static native void OnRestorePaymentFailedCallBack(String sErrorMsg,int iErrorCode);
    
    /**************************************以下根据游戏各自需要添加的方法*******************************************/
	    //获取账号名
    public static  String GetUserName(){						//有时会出现账号名为空的情况
    	// getDisplayName is called twice, and a null or empty name becomes "", so C++ never
    	// receives null.
    	return TextUtils.isEmpty(sPlatform.getDisplayName()) ? "" :sPlatform.getDisplayName();
    }
    public static  boolean IsCanGetUserName(){			//获取是否可以获取到用户名
    	// Always true, whatever state the platform is in.
    	return true;
    }
    public static void SaveUserInfo(final int iPlayerID,final int iPlayerLevel,final String sUserName,final String sServerId,
    		final String sServerName,final String sGroup){
    	if(appActivity == null){ 
    		Log.i(TAG,"AddQueryProductID appActivity为空");
    		return;
    	}
    	// The player data is handed over on the UI thread; nothing comes back to the caller.
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sPlatform.SaveUserInfo(iPlayerID, iPlayerLevel, sUserName, sServerId, sServerName, sGroup);
			}
		});
    }
}
