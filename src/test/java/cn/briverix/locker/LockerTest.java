package cn.briverix.locker;

import static cn.briverix.locker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {

	private Locker open() {
		Intent intent = new Intent(app(), Locker.class).putExtra(LockScreenService.LOCK_KEY, LockScreenService.LOCK_INTENT);
		return Robolectric.buildActivity(Locker.class, intent).setup().get();
	}

	private void press(Locker locker, int... ids) {
		for (int id : ids) {
			locker.findViewById(id).performClick();
		}
	}

	private String field(Locker locker) {
		return ((EditText) locker.findViewById(R.id.edit)).getText().toString();
	}

	@Test
	public void rightPinUnlocks() {
		storePin("1590", "q", "a");
		Locker locker = open();
		assertTrue((locker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int type = locker.getWindow().getAttributes().type;
		locker.onWindowFocusChanged(true);
		locker.onWindowFocusChanged(false);
		assertEquals(type, locker.getWindow().getAttributes().type);

		press(locker, R.id.id1, R.id.id2, R.id.clear);
		assertEquals("", field(locker));
		press(locker, R.id.id1, R.id.id5, R.id.id9, R.id.id0);
		assertEquals("1590", field(locker));
		press(locker, R.id.submit);
		assertTrue(locker.isFinishing());
	}

	@Test
	public void wrongOrEmptyPinIsRefused() {
		storePin("1234", "q", "a");
		Locker locker = open();
		press(locker, R.id.submit);
		assertEquals(text(R.string.login_dialog_incorrect), latestToast());
		assertEquals("", field(locker));

		press(locker, R.id.id3, R.id.id4, R.id.id6, R.id.id7, R.id.id8);
		press(locker, R.id.submit);
		assertEquals(text(R.string.login_dialog_incorrect), latestToast());
		assertEquals("34678", field(locker));
		assertFalse(locker.isFinishing());
	}

	@Test
	public void hardwareKeysAreSwallowed() {
		storePin("1234", "q", "a");
		Locker locker = open();
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MENU }) {
			locker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			locker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		idle();
		assertFalse(locker.isFinishing());
	}

	@Test
	public void storedWallpaperIsBackground() {
		storePin("1234", "q", "a");
		store("backid", String.valueOf(R.drawable.b4));
		Locker locker = open();
		assertEquals(R.drawable.b4, shadowOf(locker.findViewById(R.id.ly).getBackground()).getCreatedFromResId());
	}

	@Test
	public void withoutPinOpensSettings() {
		open();
		assertEquals("you need set password", latestToast());
		assertEquals(SettingActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void forgetAsksStoredQuestion() {
		storePin("1234", "Pet?", "Rex");
		Locker locker = open();
		press(locker, R.id.forget);
		assertEquals("Pet?", ((EditText) dialog().findViewById(R.id.edit_ques)).getText().toString());
		type(R.id.edit_answ, "Max");
		pressSave();
		assertEquals(text(R.string.login_dialog_incorrect), latestToast());
		assertNull(nextActivity());

		press(locker, R.id.forget);
		type(R.id.edit_answ, "Rex");
		pressSave();
		assertEquals(SettingActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackOpensChooserOrNotice() {
		storePin("1234", "q", "a");
		Locker locker = open();
		chooseFeedback(locker);
		assertEquals(text(R.string.no_email), shadowOf(dialog()).getMessage().toString());

		installEmailApp();
		chooseFeedback(locker);
		Intent chooser = nextActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Config.EMAIL_URI, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}
}
