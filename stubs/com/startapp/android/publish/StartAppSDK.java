/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which is not rebuilt here. init does nothing: no
 * ad service is reached.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId) {
	}
}
