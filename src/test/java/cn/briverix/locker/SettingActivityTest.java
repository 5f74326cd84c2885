package cn.briverix.locker;

import static cn.briverix.locker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private void register(String pass, String repass, String ques, String answ) {
		type(R.id.edit_pass, pass);
		type(R.id.edit_repass, repass);
		type(R.id.edit_ques, ques);
		type(R.id.edit_answ, answ);
		pressSave();
	}

	private boolean registrationShown() {
		return dialog().isShowing() && dialog().findViewById(R.id.edit_repass) != null;
	}

	@Test
	public void launcherOpensSettingsWithRegistrationDialog() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(activity instanceof SettingActivity);
		assertNotNull(activity.findViewById(R.id.btn_enable));
		assertEquals(text(R.string.login_title), shadowOf(dialog()).getTitle().toString());
		assertTrue(registrationShown());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void registrationStoresPinAndStartsService() {
		open();
		register("1234", "1234", "Pet?", "Rex");

		assertEquals("1234", Tools.read(app(), Config.TAG_PASS));
		assertEquals("Pet?", Tools.read(app(), Config.TAG_QUES));
		assertEquals("Rex", Tools.read(app(), Config.TAG_ANSW));
		assertEquals("true", Tools.read(app(), Config.TAG_ENABLE));
		assertEquals(text(R.string.login_pincode_save_success), latestToast());
		assertEquals(LockScreenService.class.getName(), nextService().getComponent().getClassName());
	}

	@Test
	public void registrationFailuresEachTellWhyAndReopen() {
		open();
		String[][] cases = { { "", "", "q", "a" }, { "1234", "4321", "q", "a" },
				{ "1234", "1234", "", "a" }, { "1234", "1234", "q", "" } };
		int[] messages = { R.string.login_dialog_pass, R.string.login_dialog_different,
				R.string.login_dialog_question, R.string.login_dialog_answer };
		for (int i = 0; i < cases.length; i++) {
			register(cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
			assertEquals(text(R.string.login_dialog_fail_title), shadowOf(dialog()).getTitle().toString());
			assertEquals(text(messages[i]), shadowOf(dialog()).getMessage().toString());
			pressSave();
			assertTrue(registrationShown());
		}
		assertEquals("", Tools.read(app(), Config.TAG_PASS));
	}

	@Test
	public void passwordButtonAsksStoredQuestionBeforeChange() {
		storePin("1234", "Pet?", "Rex");
		SettingActivity activity = open();
		activity.findViewById(R.id.btn_pass).performClick();
		assertEquals("Pet?", ((EditText) dialog().findViewById(R.id.edit_ques)).getText().toString());
		type(R.id.edit_answ, "rex");
		pressSave();
		assertEquals(text(R.string.login_dialog_incorrect), latestToast());

		activity.findViewById(R.id.btn_pass).performClick();
		type(R.id.edit_answ, "Rex");
		pressSave();
		assertTrue(registrationShown());
	}

	@Test
	public void passwordButtonWithoutPinOpensRegistration() {
		SettingActivity activity = open();
		press(DialogInterface.BUTTON_NEGATIVE);
		activity.findViewById(R.id.btn_pass).performClick();
		assertTrue(registrationShown());
	}

	@Test
	public void enableButtonTurnsLockOffAndOn() {
		storePin("1234", "q", "a");
		store(Config.TAG_ENABLE, "true");
		SettingActivity activity = open();
		TextView label = activity.findViewById(R.id.txt_enable);

		activity.findViewById(R.id.btn_enable).performClick();
		assertEquals(text(R.string.set_enable), label.getText().toString());
		assertEquals(R.drawable.btn_enable, shadowOf(activity.findViewById(R.id.btn_enable).getBackground()).getCreatedFromResId());
		assertEquals("false", Tools.read(app(), Config.TAG_ENABLE));
		assertEquals(text(R.string.set_already_disable), latestToast());
		assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

		activity.findViewById(R.id.btn_enable).performClick();
		assertEquals(text(R.string.set_disable), label.getText().toString());
		assertEquals(R.drawable.btn_disable, shadowOf(activity.findViewById(R.id.btn_enable).getBackground()).getCreatedFromResId());
		assertEquals("true", Tools.read(app(), Config.TAG_ENABLE));
		assertEquals(text(R.string.set_already_enable), latestToast());
		assertEquals(LockScreenService.class.getName(), nextService().getComponent().getClassName());
	}

	@Test
	public void firstLookFollowsStoredEnable() {
		storePin("1234", "q", "a");
		SettingActivity neverSet = open();
		assertEquals(text(R.string.set_disable), ((TextView) neverSet.findViewById(R.id.txt_enable)).getText().toString());
		assertNull(latestToast());

		store(Config.TAG_ENABLE, "false");
		SettingActivity off = open();
		assertEquals(text(R.string.set_enable), ((TextView) off.findViewById(R.id.txt_enable)).getText().toString());
		assertEquals(text(R.string.set_should_open_enable), latestToast());

		// Once the lock is on again, settings show the on state, and the button turns it off.
		store(Config.TAG_ENABLE, "true");
		SettingActivity on = open();
		assertEquals(text(R.string.set_disable), ((TextView) on.findViewById(R.id.txt_enable)).getText().toString());
		on.findViewById(R.id.btn_enable).performClick();
		assertEquals("false", Tools.read(app(), Config.TAG_ENABLE));
	}

	@Test
	public void exitButtonClosesSettings() {
		SettingActivity activity = open();
		activity.findViewById(R.id.btn_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedbackOpensChooserOrNotice() {
		storePin("1234", "q", "a");
		SettingActivity activity = open();
		chooseFeedback(activity);
		assertEquals(text(R.string.notice), shadowOf(dialog()).getTitle().toString());
		assertEquals(text(R.string.no_email), shadowOf(dialog()).getMessage().toString());
		assertEquals(text(R.string.common_button), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		installEmailApp();
		chooseFeedback(activity);
		assertEquals(Intent.ACTION_CHOOSER, nextActivity().getAction());
	}
}
