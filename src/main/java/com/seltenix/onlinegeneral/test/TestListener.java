package com.seltenix.onlinegeneral.test;

import android.app.Activity;

import com.huawei.gameservice.sdk.api.GameEventHandler;

/**
 * Java-side listener set through Protocol.SetJavaListener.
 */
public interface TestListener {
    /**
     * 登录成功回调
     * */
    void OnLoginSuccessCallBack(int iPlatformType,String sUserID,String sToken);
    /**
     * 登录失败回调
     * */
    void OnLoginFailedCallBack(int iPlatformType,String sErrorMsg,int iErrorCode);
    /**
     * 支付成功回调
     * */
    void OnPaySuccessCallBack(String sProductID,String sConsumeStreamId,String sServerID,String sOrderSign,
             String sUserName,String sExtra);
    /**
     * 支付失败回调
     * */
    void OnPayFailedCallBack(String sErrorMsg,int iErrorCode);
    /**
     * 得到华为方平台信息
     * */
    String getHuaWeiInfo(Activity activity, String price, String productName, String productDesc, String requestId,
                         GameEventHandler callBack, String userName);
      
}
