/*
 * Holds the string keys that the activities pass to SharedPreferences: the preferences file name
 * plus keys for the unlock code, the lock-enabled flag, vibration and the background image path.
 */
package com.obnomex.smiley.screen.unlock;

public class Constant {
	  
	/**
	 * Both activities open this file with MODE_PRIVATE, so every key below is read and written in
	 * that one store.
	 */
	public static String SHAREFERENCE="sharePreference";
	public static  String PREF_Password="password";
	public static  String SERVICE="service";
	public static  String PINCODE="pinCode";
	public static  String ENABLE_VIB="Vibration";
	public static  String 	ENABLE_SOUND="Sound";
	public static  String 	PREF_IMAGE_PATH="Path";
	public static String PREF_Set_Password="1234";
	
	public static  String PREF_IMAGE_BTN_10="btn0";
	public static String PREF_IMAGE_BTN_1="btn1";
	public static  String PREF_IMAGE_BTN_2="btn2";
	public static  String PREF_IMAGE_BTN_3 ="btn3";
	public static  String PREF_IMAGE_BTN_4 ="btn4";
	public static  String PREF_IMAGE_BTN_5 ="btn5";
	public static  String PREF_IMAGE_BTN_6 ="btn6";
	public static  String PREF_IMAGE_BTN_7 ="btn7";
	public static  String PREF_IMAGE_BTN_8 ="btn8";
	public static  String PREF_IMAGE_BTN_9 ="btn9";
	
}
