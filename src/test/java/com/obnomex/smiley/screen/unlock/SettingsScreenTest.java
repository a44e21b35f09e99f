/*
 * Robolectric tests for MainActivity, the settings screen. Each test launches it from the
 * manifest's launcher intent, clicks a row and checks the stored preference, the row's check or
 * uncheck image, and the activity or service it starts or stops. The lock row turns the lock on
 * only through a SetPassword request answered OK, and turns it off with one click. The last test
 * checks isOnline on both screens against set network states.
 */
package com.obnomex.smiley.screen.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnomex.smiley.screen.unlock.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SHAREFERENCE, 0);

	/** Starts the manifest's launcher activity through create, start and resume. */
	private MainActivity launch() {
		// Fails if the manifest's launcher entry stops resolving to MainActivity.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Returns the resource id the view's background was loaded from; rows show their state as
	 * check or uncheck.
	 */
	private static int shown(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensFromLauncherWithStoredStates() {
		// Written before launch, so the images show stored values rather than the result of
		// clicks.
		prefs.edit().putBoolean(Constant.SERVICE, true).putBoolean(Constant.ENABLE_VIB, false).commit();
		MainActivity main = launch();
		assertEquals(R.drawable.check, shown(main, R.id.img_lock_statusonoff));
		assertEquals(R.drawable.uncheck, shown(main, R.id.img_Vibration));
	}

	@Test
	public void vibrationRowTogglesVibration() {
		MainActivity main = launch();
		// Each click flips ENABLE_VIB and the image together, first from false to true and then
		// back again.
		main.findViewById(R.id.relativeVibrate).performClick();
		assertTrue(prefs.getBoolean(Constant.ENABLE_VIB, false));
		assertEquals(R.drawable.check, shown(main, R.id.img_Vibration));
		main.findViewById(R.id.relativeVibrate).performClick();
		assertFalse(prefs.getBoolean(Constant.ENABLE_VIB, true));
		assertEquals(R.drawable.uncheck, shown(main, R.id.img_Vibration));
	}

	@Test
	public void lockRowSwitchesTheServiceOnThroughSetPasswordAndOff() {
		MainActivity main = launch();
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.relativelockstatus).performClick();
		// Switching the lock on goes through SetPassword with request code 1, and nothing changes
		// until a result comes back.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(SetPassword.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(1, request.requestCode);

		// An OK result sets SERVICE, shows check and starts LockScreenService.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		assertTrue(prefs.getBoolean(Constant.SERVICE, false));
		assertEquals(R.drawable.check, shown(main, R.id.img_lock_statusonoff));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		main.findViewById(R.id.relativelockstatus).performClick();
		// A second click switches the lock off at once: SERVICE becomes false, uncheck is shown
		// and LockScreenService is stopped.
		assertFalse(prefs.getBoolean(Constant.SERVICE, true));
		assertEquals(R.drawable.uncheck, shown(main, R.id.img_lock_statusonoff));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void lockRowStaysOffWhenSetPasswordIsCancelled() {
		MainActivity main = launch();
		main.findViewById(R.id.relativelockstatus).performClick();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// A cancelled result with null data leaves SERVICE false and starts no service.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.getBoolean(Constant.SERVICE, false));
		assertEquals(R.drawable.uncheck, shown(main, R.id.img_lock_statusonoff));
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void changePasswordRowOpensSetPassword() {
		MainActivity main = launch();
		main.findViewById(R.id.changepattern).performClick();
		assertEquals(SetPassword.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void themeRowStoresThePickedImagePath() {
		MainActivity main = launch();
		main.findViewById(R.id.relativetheme).performClick();
		// The theme row asks for a pick from the external images collection.
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// The gallery's answer is the host's part; the row comes from Robolectric's media provider.
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		// The uri of the picked row comes back as data, and the activity turns it into a file path
		// stored under PREF_IMAGE_PATH.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		// A pattern is used because the provider chooses the directory and the file name around
		// beach and .jpg.
		assertTrue(prefs.getString(Constant.PREF_IMAGE_PATH, "").matches("/.*/Pictures/beach.*\\.jpg"));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isOnlineAnswersFromTheActiveNetworkOnBothScreens() {
		MainActivity main = launch();
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// CONNECTING counts as online on both screens, while DISCONNECTED and having no active
		// network both count as offline.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(main.isOnline() && lock.isOnline());
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(main.isOnline() || lock.isOnline());
		network.setActiveNetworkInfo(null);
		assertFalse(main.isOnline() || lock.isOnline());
	}
}
