/*
 * Robolectric tests for LockScreenActivity and LockScreenService. Each test writes any stored
 * preferences first, then builds the lock, clicks keys inside wrapperView and checks what the lock
 * shows, starts and finishes. Broadcasts and posted work wait on the paused main looper, so the
 * tests idle that looper after a broadcast or a teardown, and advance its clock to get past timed
 * steps. The first test reaches the service the way a user does, by switching the lock on in
 * MainActivity.
 */
package com.obnomex.smiley.screen.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.smiley.screen.unlock.service.LockScreenService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	/**
	 * Keypad ids in printed order, so KEYS[n - 1] is the key labelled n, which is how press maps
	 * numbers to views.
	 */
	private static final int[] KEYS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
			R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9 };

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preference file the app reads. Robolectric gives each test a fresh application, so it is
	 * empty unless the test writes to it.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SHAREFERENCE, 0);

	private ActivityController<LockScreenActivity> controller;
	private LockScreenActivity lock;

	private void open() {
		controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
		lock = controller.get();
	}

	/** Presses keypad keys by their printed number, 1 to 9. */
	private void press(int... numbers) {
		for (int number : numbers) {
			lock.wrapperView.findViewById(KEYS[number - 1]).performClick();
		}
	}

	/**
	 * Returns the resource id the ImageView's drawable was loaded from, so shown images can be
	 * compared by resource.
	 */
	private int shown(int id) {
		return shadowOf(((ImageView) lock.wrapperView.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void screenOffBringsUpTheLockOnlyWhileTheLockIsOn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.relativelockstatus).performClick();
		// Answering the SetPassword request with OK switches the lock on and starts the service.
		// Clearing the started activities means the next one read is the launch caused by the
		// screen-off broadcast.
		Intent setPassword = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(setPassword, Activity.RESULT_OK, new Intent());
		shadowOf(app).clearNextStartedActivities();
		// create runs onCreate, which registers the screen-off receiver; without it the broadcast
		// below reaches nothing.
		ServiceController<LockScreenService> service = Robolectric
				.buildService(LockScreenService.class, shadowOf(app).getNextStartedService()).create();

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		main.findViewById(R.id.relativelockstatus).performClick();
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The stop is only recorded, so the service is destroyed by hand to run onDestroy and
		// unregister the receiver; after that a screen-off starts nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void opensAsAnOverlayShowingTimeAndDateInTheAssetFont() {
		open();
		// wrapperView holds the clock and keypad, and it is attached to a window once setup
		// returns.
		assertTrue(lock.wrapperView.isAttachedToWindow());
		TextView time = (TextView) lock.wrapperView.findViewById(R.id.tvTime);
		TextView date = (TextView) lock.wrapperView.findViewById(R.id.tvDate);
		assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), time.getText().toString());
		assertFalse(date.getText().toString().isEmpty());
		// Robolectric records the asset path of a typeface made from an asset as its family name.
		assertEquals("fonts/HelveticaNeueLTStd-Lt.otf",
				shadowOf(time.getTypeface()).getFontDescription().getFamilyName());

		// Both texts are blanked so that the minute tick, handled by TimeChangeReceiver, is what
		// fills them again.
		time.setText("");
		date.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(time.getText().toString().isEmpty());
		assertFalse(date.getText().toString().isEmpty());
	}

	@Test
	public void theDefaultCodeUnlocksAndRemovesTheWindow() {
		open();
		// No password is stored, so the code 1, 2, 3, 4 is accepted.
		press(1, 2, 3, 4);
		assertTrue(lock.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroy detaches wrapperView. getNextScheduledTaskTime returns Duration.ZERO when
		// nothing is left queued on the main looper.
		assertFalse(lock.wrapperView.isAttachedToWindow());
		// Neither animation loop is left posted.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void aWrongCodeShowsTheErrorVibratesAndThenTakesKeysAgain() {
		// Stored indices 2081 match keys 3, 1, 9, 2, each index one less than the printed number.
		// commit writes before open reads.
		prefs.edit().putString(Constant.PREF_Password, "2081").putBoolean(Constant.ENABLE_VIB, true).commit();
		open();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		press(1);
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
		// The fourth wrong key leaves the lock open, shows wrongImage, resets imagview1 to
		// nonclick_01 and vibrates for 800 ms.
		press(2, 3, 4);
		assertFalse(lock.isFinishing());
		assertEquals(View.VISIBLE, lock.wrapperView.findViewById(R.id.wrongImage).getVisibility());
		assertEquals(R.drawable.nonclick_01, shown(R.id.imagview1));
		assertEquals(800, shadowOf(vibrator).getMilliseconds());

		press(5);
		assertEquals(R.drawable.nonclick_01, shown(R.id.imagview1));
		// Two seconds on the clock run the posted step that hides the error, and after that the
		// right code unlocks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, lock.wrapperView.findViewById(R.id.wrongImage).getVisibility());
		press(3, 1, 9, 2);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theStoredImageIsTheBackground() {
		// line.png is the one 48 x 4 image of the project's own art.
		String path = new File("src/main/res/drawable/line.png").getAbsolutePath();
		// The file at the stored path is decoded as the background bitmap, so its size matches the
		// file's 48 x 4.
		prefs.edit().putString(Constant.PREF_IMAGE_PATH, path).commit();
		open();
		ImageView background = (ImageView) lock.wrapperView.findViewById(R.id.imgBackground);
		Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
		assertEquals(48, shown.getWidth());
		assertEquals(4, shown.getHeight());
	}

	@Test
	public void anOffHookCallClosesTheLockButBackDoesNot() {
		// A lock destroyed without unlocking, as on rotation, stops hearing calls.
		open();
		controller.pause().stop().destroy();
		LockScreenActivity destroyed = lock;
		open();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());
		TelephonyManager phone = (TelephonyManager) lock.getSystemService(Context.TELEPHONY_SERVICE);
		// The off-hook state reaches the live lock once the looper idles and finishes it, while
		// the earlier destroyed lock is not finished.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
		assertFalse(destroyed.isFinishing());
	}
}
