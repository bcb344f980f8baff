/*
 * Builds the parameter map for a payment request and passes it to GameServiceSDK.startPay with the
 * caller's event handler, which receives the outcome. When the caller passes no signature, a
 * static TestListener set through SetJavaListener supplies one, so SetJavaListener must run before
 * any pay call with an empty sign.
 */
package com.seltenix.huawei;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.seltenix.frame.utils.Log;
import com.seltenix.onlinegeneral.test.TestListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.ApplicationInfo;

public class GameBoxUtil {
	public static final String TAG = GameBoxUtil.class.getSimpleName();
	/**
	 * Shared by all pay calls; it stays null until SetJavaListener sets it, and a later call
	 * replaces it.
	 */
	private static TestListener testListener_huawei = null;
	
	public static void SetJavaListener(TestListener testListener) {
		testListener_huawei = testListener;
	}
	
	public static void pay(
			Activity activity,
            String price,
            String productName,
            String productDesc,
            String requestId,
            GameEventHandler mGameHandler, String userName, String sign,String sServerID)
    {
		// A null or empty sign is replaced by the listener's result, computed from the same order
		// details and handler.
		if(TextUtils.isEmpty(sign))
		{
			Log.e("Platform", "TextUtils.isEmpty(sign)+++++++");
			sign = testListener_huawei.getHuaWeiInfo(activity, price, productName, productDesc, requestId, mGameHandler, userName);
		}
		
		Map<String, Object> payInfo = new HashMap<String, Object>();
		payInfo.put( "amount", price);
        payInfo.put( "productName", productName);
        payInfo.put( "requestId", requestId );
        payInfo.put( "productDesc",productDesc );  // 订单详细描述
        payInfo.put( "userName", userName );
        // Both IDs are read from app configuration on each call rather than passed in.
        payInfo.put( "applicationID", ApplicationInfo.getInfoByKey("APP_ID"));	//支付APPID
        payInfo.put( "userID", ApplicationInfo.getInfoByKey("PAY_ID"));         // 支付ID
        payInfo.put( "sign", sign);
        payInfo.put( "serviceCatalog","X6"); //分类传X6
        // The server ID travels unchanged in extReserved.
        payInfo.put( "extReserved",sServerID); //透传参数
        
        Log.e("Platform", "price:" + price + ";productName:" + productName + ";requestId:" + requestId + ";productDesc:" + productDesc + ";userName:" + userName + ";APP_ID:" + ApplicationInfo.getInfoByKey("APP_ID") + ";PAY_ID:" + ApplicationInfo.getInfoByKey("PAY_ID") + ";sign:" + sign);
        
        // Only landscape gives 2; portrait, square or undefined orientation all give 1.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	payInfo.put("screentOrient", 2);
        }
        else {
        	payInfo.put("screentOrient", 1);
        }
        GameServiceSDK.startPay(activity, payInfo, mGameHandler);
    }

}
