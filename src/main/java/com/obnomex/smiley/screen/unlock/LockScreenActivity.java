/*
 * Shows a four-digit keypad as a system-alert overlay added through WindowManager, and finishes
 * when the entered code matches the stored password or a call goes off-hook. Each tap lights one
 * of four dots and marks its key as used; on the fourth digit okbtn compares the code. Two handler
 * loops tick every 100 ms: animate cycles images on used keys, and animate1 plays the error
 * sequence and then frees the keys. onResume starts LockScreenService and registers the
 * minute-tick receiver, onPause unregisters it, and onDestroy removes the overlay, pending
 * callbacks and the call listener.
 */
package com.obnomex.smiley.screen.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnomex.smiley.screen.unlock.service.LockScreenService;
import com.obnomex.smiley.screen.unlock.service.TimeAndDateSetter;
import com.obnomex.smiley.screen.unlock.service.TimeChangeReceiver;

public class LockScreenActivity extends Activity {

	static final int picture = 0;
	public WindowManager winMan;

	public RelativeLayout wrapperView;
	private ImageView backGround;
	/**
	 * Digits entered in the current attempt, 0 to 4; also the index of the next dot to light.
	 */
	private int counter = 0;
	/**
	 * Tick counter for animate, running 1 to 12 and then wrapping.
	 */
	private int count11 =0 ;
	/**
	 * Error-phase countdown: okbtn sets it to 1, and animate1 ends the error once it drops below
	 * zero.
	 */
	private int counter1=0;
	/**
	 * Error-image ticks since okbtn; the image changes at values 2, 4, 6, 8 and 10.
	 */
	private int count1 =0 ;
	private int ms =0 ;
	private Boolean keysAnimating = false;
	private Boolean errorShowing = false;
	/**
	 * Only indexes 0 to 8 are filled by initialzer and used by the loops.
	 */
	private ImageView[] keypadBtn = new ImageView[10];
	private ImageView[] points = new ImageView[4];
	
	private ImageView errorImage  ; 
	private SharedPreferences prefs;

	
	
	
	private TextView tvTime, tvDate;

	private TimeChangeReceiver timeChangeReceiver;
	private IntentFilter intentFilter;
	private boolean isTimeReceiverRegistered;

	private String code = "";
	/**
	 * True when a key was already used in this attempt or the keypad is locked after a wrong code;
	 * a used key ignores taps.
	 */
	private Boolean[] pressed = new Boolean[10];;
	private String imageUri;
	private StateListener phoneStateListener;
	// Runs both animation loops; onDestroy removes what they have posted.
	private Handler handler = new Handler();

	/**
	 * Row i holds the frames for keypadBtn[i]; animate only shows columns 0 to 2.
	 */
	private int[][] imags = { { R.drawable.cat01_01, R.drawable.cat01_02, R.drawable.cat01_03,R.drawable.cat01_04 }, //this for btn1
			{ R.drawable.cat_01_01, R.drawable.cat_01_02, R.drawable.cat_01_03,R.drawable.cat_01_02 },//this for btn2
			{ R.drawable.cat04_05, R.drawable.cat04_04, R.drawable.cat04_05,R.drawable.cat04_04 }, //this for btn3
			{ R.drawable.cat05_03, R.drawable.cat05_04, R.drawable.cat05_05,R.drawable.cat05_04 }, //this for btn4
			{ R.drawable.cat03_02, R.drawable.cat03_03, R.drawable.cat03_04,R.drawable.cat03_05 }, //this for btn5
			{ R.drawable.cat07_01, R.drawable.cat07_03, R.drawable.cat07_02,R.drawable.cat07_03 }, //this for btn6
			{ R.drawable.cat08_01, R.drawable.cat08_02, R.drawable.cat08_03,R.drawable.cat08_04 },//this for btn7 
			{ R.drawable.cat09_02, R.drawable.cat09_03, R.drawable.cat09_04, R.drawable.cat09_03},//this for btn8
			{R.drawable.cat10_01, R.drawable.cat10_02, R.drawable.cat10_04, R.drawable.cat10_05 }};  //this for btn9

	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window is a system-alert overlay that shows over the keyguard and dismisses it, so
		// it covers the device's own lock screen.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED , PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wrapperView =  new RelativeLayout(getBaseContext());

		getWindow().setAttributes(params);

		View.inflate(this, R.layout.lock_screen, wrapperView);
		// The overlay is owned by this activity; onDestroy must remove it, or it stays on screen
		// after finish.
		winMan.addView(wrapperView, params);

		backGround = (ImageView) wrapperView.findViewById(R.id.imgBackground);
	 
		count11= 0;
		// Both loops first run 100 ms later on this thread, after onCreate has returned. By then
		// initialzer has filled keypadBtn and set every pressed entry, which starts as a null
		// Boolean.
		animate();
		animate1();
		errorShowing = false;
		keysAnimating = true;
		prefs = getSharedPreferences(Constant.SHAREFERENCE, MODE_PRIVATE);
		
		initialzer();

		tvTime = (TextView) wrapperView.findViewById(R.id.tvTime);
		tvDate = (TextView) wrapperView.findViewById(R.id.tvDate);
		backGround = (ImageView) wrapperView.findViewById(R.id.imgBackground);
 
		// The path comes from MainActivity's image picker; with none saved, the layout's own
		// background stays.
		imageUri = prefs.getString(Constant.PREF_IMAGE_PATH, null);
		if (imageUri != null) {
			backGround.setImageURI(Uri.parse(imageUri));
		}

		phoneStateListener = new StateListener();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);

		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
		// Applies fonts and shows the current time once; later updates come from
		// timeChangeReceiver after onResume registers it.
		timeDate();
		 
		final Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// The tag is the zero-based index, so tapping btn1, btn2, btn3, btn4 builds the code
		// "0123", which is also okbtn's default when no password is saved.
		for (int i = 0; i < 9; i++) {
			final ImageView temp = keypadBtn[i];
			temp.setTag(i);
			temp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (Integer)view.getTag();

					// A tap adds a digit only while fewer than four are entered and that key is
					// unused, so no digit repeats within one code.
					if (counter < 4 && !pressed[index]) {
						points[counter]
								.setImageResource(R.drawable.click_01);
						pressed[index] = true;
						code = code + index;
						counter++;
						if (prefs.getBoolean(Constant.ENABLE_VIB, false))
							v.vibrate(250);
					}
					if (counter == 4) {
						okbtn();
					}
				}
			});
		}
	}
	 
	/**
	 * Error animation, ticking every 100 ms while errorShowing is set. counter1 drops by one each
	 * time ms wraps below zero. When counter1 goes negative, the error image is hidden and all
	 * buttons are enabled again. ms keeps its value between attempts, so the number of ticks
	 * before the reset can vary.
	 */
	private void animate1() {  
		handler.postDelayed(new Runnable() {
			public void run() {
				if (errorShowing) {
					ms--;
					if (counter1 < 0) {
						errorImage.setVisibility(View.GONE);
						errorShowing = false;
						count1= 0;
						for (int i = 0; i < 9; i++) {
							pressed[i]=false;
							keypadBtn[i].setImageResource(R.drawable.sleep);
						}
					}
					else{
					// ms wraps to 9, so counter1 drops once every ten ticks. With ms at 0 and
					// counter1 at 1, it falls to 0 on the first tick and to -1 on the eleventh,
					// and the twelfth tick resets the keypad.
					if (ms < 0) {
						ms=9;
						counter1--;
					} 
					count1++;
					if(count1== 2)
						errorImage.setImageResource(R.drawable.a1);
					else if(count1== 4)
						errorImage.setImageResource(R.drawable.a2);
					else if(count1== 6)
						errorImage.setImageResource(R.drawable.a3);
					else if(count1== 8)
						errorImage.setImageResource(R.drawable.a2);
					else if(count1== 10){
						errorImage.setImageResource(R.drawable.a1);
					}
						
				}
			}	animate1();
			}
		}, 100);
		
	}

	/**
	 * At ticks 3, 6 and 9 of each 12-tick cycle, every used key shows frames 0, 1 and 2 of its
	 * row. During an error okbtn marks all nine keys used, so all of them animate until animate1
	 * clears them.
	 */
	private void animate() {
		handler.postDelayed(new Runnable() {
			public void run() {		
				if (keysAnimating) {
					if (count11 == 12) {
						count11 = 0;
					}

					count11++;
					for (int i = 0; i < 9; i++) {
						if (pressed[i] == true) {
							if (count11 == 3)
								keypadBtn[i].setImageResource(imags[i][0]);
							else if (count11 == 6)
								keypadBtn[i].setImageResource(imags[i][1]);
							else if (count11 == 9)
								keypadBtn[i].setImageResource(imags[i][2]);

						}
					}
				}
				animate();
			} 
		}, 100);	
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; a null
	 * network gives false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Compares the four entered digits with the stored password, "0123" if none is saved. A match
	 * calls finish, which removes the overlay in onDestroy. A mismatch locks every key, clears the
	 * dots, starts the animate1 sequence and resets code and counter for the next attempt.
	 */
	void okbtn() {
		String code2 =  prefs.getString(Constant.PREF_Password, "0123");
		if (!code.equals(code2)) {
			for (int i = 0; i < 9; i++) {
				pressed[i] = true;
				keypadBtn[i].setImageResource(R.drawable.sleep);
				if (i < 4)
					points[i].setImageResource(R.drawable.nonclick_01);
			}

			errorImage.setVisibility(View.VISIBLE);
			errorShowing = true;
			counter1 = 1;
			count1 = 0;
			
			Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (prefs.getBoolean(Constant.ENABLE_VIB, false))
				v.vibrate(800);
			
			code ="";
			counter = 0;
			return;
		} else {
			finish();
		}
	}

	/**
	 * Must run before the click listeners are attached in onCreate and before the first animation
	 * tick, since both read keypadBtn, points and pressed.
	 */
	void initialzer() {

		points[0] = (ImageView) wrapperView.findViewById(R.id.imagview1);
		points[1] = (ImageView) wrapperView.findViewById(R.id.imagview2);
		points[2]= (ImageView) wrapperView.findViewById(R.id.imagview3);
		points[3] = (ImageView) wrapperView.findViewById(R.id.imagview4);

		keypadBtn[0] = (ImageView) wrapperView.findViewById(R.id.btn1);
		keypadBtn[1] = (ImageView) wrapperView.findViewById(R.id.btn2);
		keypadBtn[2] = (ImageView) wrapperView.findViewById(R.id.btn3);
		keypadBtn[3] = (ImageView) wrapperView.findViewById(R.id.btn4);
		keypadBtn[4] = (ImageView) wrapperView.findViewById(R.id.btn5);
		keypadBtn[5] = (ImageView) wrapperView.findViewById(R.id.btn6);
		keypadBtn[6] = (ImageView) wrapperView.findViewById(R.id.btn7);
		keypadBtn[7] = (ImageView) wrapperView.findViewById(R.id.btn8);
		keypadBtn[8] = (ImageView) wrapperView.findViewById(R.id.btn9);
		errorImage = (ImageView) wrapperView.findViewById(R.id.wrongImage);
		

		for (int j = 0; j < 10; j++) {

			pressed[j] = false;

		}  
	}

	/**
	 * Finishes the activity when a call goes off-hook, so onDestroy removes the overlay and the
	 * call screen is reachable.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Marks the receiver as registered, sets both views to the same asset font at 85 and 30 scaled
	 * pixels, and writes the current time and date once.
	 */
	private void timeDate() {

		isTimeReceiverRegistered = true;

		Typeface typefaceTime = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf");
		Typeface typefaceDate = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf");

		tvTime.setTypeface(typefaceTime);
		tvTime.setTextSize(85);

		tvDate.setTypeface(typefaceDate);
		tvDate.setTextSize(30);

		// Displays current date and time on respective text views

		new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag keeps onDestroy from unregistering again, which would throw
		// IllegalArgumentException for a receiver that is not registered.
		isTimeReceiverRegistered = false;
		unregisterReceiver(timeChangeReceiver);
	}

	@Override
	public void onResume() {
		// Starts the service on every resume, not just the first.
		startService(new Intent(this, LockScreenService.class));
		
		registerReceiver(timeChangeReceiver, intentFilter);
		super.onResume();
		timeDate();
	}

	@Override
	public void onDestroy() {
		// Tears down in order: receiver, overlay window, pending animation ticks, then the call
		// listener, so nothing refers to the removed views afterwards.
		if (isTimeReceiverRegistered) {
			unregisterReceiver(timeChangeReceiver);
		}
		winMan.removeView(wrapperView);
		wrapperView.removeAllViews();
		handler.removeCallbacksAndMessages(null);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();    

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default Back handling does not run and Back
		// does not close the lock screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
