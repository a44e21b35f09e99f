/*
 * Robolectric tests for SetPassword's two-step entry: a code is keyed and accepted with OK, then
 * keyed again and accepted with Confirm. Only a matching pair is written to the preferences and
 * returned as RESULT_OK. JUnit makes a new instance for each test, so the field initializers give
 * every test a fresh activity.
 */
package com.obnomex.smiley.screen.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(Constant.SHAREFERENCE, 0);
	private final ActivityController<SetPassword> controller = Robolectric.buildActivity(SetPassword.class).setup();
	private final SetPassword screen = controller.get();

	private void press(int... ids) {
		for (int id : ids) {
			screen.findViewById(id).performClick();
		}
	}

	/**
	 * Reports which step is showing. It fails unless exactly one of the two label-and-button pairs
	 * is visible, so a screen showing both steps or neither is caught.
	 */
	private boolean onFirstStep() {
		boolean first = screen.findViewById(R.id.textView1).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.linear_Ok_btn).getVisibility() == View.VISIBLE;
		boolean confirm = screen.findViewById(R.id.textView2).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.linear_Confirm_btn).getVisibility() == View.VISIBLE;
		assertTrue(first != confirm);
		return first;
	}

	@Test
	public void aConfirmedCodeIsStoredAsKeyIndices() {
		// OK after four distinct keys moves on to the confirm step.
		press(R.id.btn3, R.id.btn1, R.id.btn9, R.id.btn2, R.id.ok);
		assertFalse(onFirstStep());
		press(R.id.btn3, R.id.btn1, R.id.btn9, R.id.btn2, R.id.confirm);
		// Keys 3, 1, 9, 2 are stored as zero-based positions: 3-1=2, 1-1=0, 9-1=8, 2-1=1, giving
		// "2081".
		assertEquals("2081", prefs.getString(Constant.PREF_Password, null));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Set Password Sucessfully"));
		// RESULT_OK is what MainActivity takes as the signal to switch the lock on.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The animation loop is not left posted.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void aDifferingSecondEntryStoresNothing() {
		press(R.id.btn3, R.id.btn1, R.id.btn9, R.id.btn2, R.id.ok);
		press(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.confirm);
		assertEquals("Password not Set", ShadowToast.getTextOfLatestToast());
		// A mismatch stores nothing and returns to the first step without finishing.
		assertFalse(prefs.contains(Constant.PREF_Password));
		assertTrue(onFirstStep());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void entryNeedsFourDistinctKeysAndCancelClearsIt() {
		// A key pressed twice counts once, so OK stays on the first step.
		press(R.id.btn1, R.id.btn1, R.id.btn2, R.id.btn3, R.id.ok);
		assertTrue(onFirstStep());
		// After Cancel a fourth key alone is not enough; four new ones are.
		press(R.id.cancel, R.id.btn4, R.id.ok);
		assertTrue(onFirstStep());
		press(R.id.btn1, R.id.btn2, R.id.btn3, R.id.ok);
		assertFalse(onFirstStep());
		// The confirm step's Cancel returns to the first step.
		press(R.id.cancel2);
		assertTrue(onFirstStep());
	}
}
