/*
 * Settings screen whose choices are written to the same preferences store that the lock screen
 * reads. Turning the lock on first opens SetPassword with request code 1; only a RESULT_OK from it
 * sets the service flag and starts LockScreenService, while turning it off clears the flag and
 * stops the service at once. The vibration row toggles its flag, and the theme row opens the
 * gallery and saves the picked file path as the lock screen background. The StartApp ad object is
 * passed the back, pause and resume events.
 */
package com.obnomex.smiley.screen.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnomex.smiley.screen.unlock.service.LockScreenService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	private RelativeLayout relativelockstatus,changepattern, relativeVibrate, relativetheme;
	private ImageView img_Vibration, img_lock_statusonoff;
	private StartAppAd startAppAd = new StartAppAd(this);
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");  
		setContentView(R.layout.activity_main);	
		relativelockstatus = (RelativeLayout) findViewById(R.id.relativelockstatus);
		relativeVibrate = (RelativeLayout) findViewById(R.id.relativeVibrate);
		changepattern = (RelativeLayout) findViewById(R.id.changepattern);
		relativetheme = (RelativeLayout) findViewById(R.id.relativetheme);

		img_lock_statusonoff = (ImageView) findViewById(R.id.img_lock_statusonoff);
		img_Vibration = (ImageView) findViewById(R.id.img_Vibration);

		prefs = getSharedPreferences(Constant.SHAREFERENCE, MODE_PRIVATE);

		// Both checkmarks mirror stored flags, which default to false before anything is saved.
		if (prefs.getBoolean(Constant.SERVICE, false))
			img_lock_statusonoff.setBackgroundResource(R.drawable.check);
		else
			img_lock_statusonoff.setBackgroundResource(R.drawable.uncheck);

		if (prefs.getBoolean(Constant.ENABLE_VIB, false))
			img_Vibration.setBackgroundResource(R.drawable.check);
		else
			img_Vibration.setBackgroundResource(R.drawable.uncheck);

		changepattern.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// onActivityResult has no branch for request code 2, so nothing here changes after
				// SetPassword returns.
				startActivityForResult(new Intent(MainActivity.this, SetPassword.class), 2);
			}
		});

		relativelockstatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { 

				// Turning off writes the flag with commit before stopping the service, so the
				// stored state changes at once.
				if (prefs.getBoolean(Constant.SERVICE, false)) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean(Constant.SERVICE, false);
					editor.commit();
					img_lock_statusonoff.setBackgroundResource(R.drawable.uncheck);
					Intent i = new Intent(MainActivity.this,LockScreenService.class);
					stopService(i);
				} else {
					// Turning on waits for SetPassword; the flag and service change only in
					// onActivityResult with request code 1.
					startActivityForResult(new Intent(MainActivity.this,SetPassword.class), 1);
				}
			}
		});

		relativeVibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!prefs.getBoolean(Constant.ENABLE_VIB, false)) {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_VIB, true);
					edit.commit();
					img_Vibration.setBackgroundResource(R.drawable.check);
				} else {
					img_Vibration.setBackgroundResource(R.drawable.uncheck);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_VIB, false);
					edit.commit();
				}
			}
		});

		relativetheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Lets the user pick an image from external media; the result comes back with
				// request code 0.
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 0);
			}
		});
	}
	 
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick returns a result other than RESULT_OK, often with null data, and is
		// ignored.
		if (requestCode == 0 && resultCode == RESULT_OK
				&& null != data) {

			Uri selectedImage = data.getData();
			// The DATA column gives a file path; LockScreenActivity passes it to Uri.parse and
			// setImageURI.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);

			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(Constant.PREF_IMAGE_PATH, picturePath);
			edit.commit();

			Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT)
					.show();
			cursor.close();
		}

		if(requestCode == 1  && resultCode==RESULT_OK){ 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(Constant.SERVICE, true);
			editor.commit();

			// Reads back the value just committed, so this branch sets the checkmark and starts
			// LockScreenService.
			if (prefs.getBoolean(Constant.SERVICE, false)) {
				img_lock_statusonoff.setBackgroundResource(R.drawable.check);
				Intent i = new Intent(this,LockScreenService.class);
				startService(i);
			}else
				img_lock_statusonoff.setBackgroundResource(R.drawable.uncheck); 
		}
	} 
 
    /**
     * Forwards lifecycle and Back events to the StartApp ad object after the Activity's own
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();

    }
}
