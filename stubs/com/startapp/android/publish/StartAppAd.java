/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which is not rebuilt here. It shows no ads and
 * holds only the members MainActivity calls, so that the settings screen runs.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
