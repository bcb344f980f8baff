/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.seltenix.template;

public final class Manifest {
	  public static final class permission {
	    public static final String JPUSH_MESSAGE="com.multysnake.tmgp.huawei.permission.JPUSH_MESSAGE";}
	}
