package cn.briverix.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the "locker" preferences, the latest dialog and toast, the started intents. */
class TestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void store(String key, String value) {
		app().getSharedPreferences("locker", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	static void storePin(String pass, String ques, String answ) {
		Tools.save(app(), "Owner", pass, ques, answ);
	}

	static String text(int resId) {
		return app().getString(resId);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String latestToast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void type(int id, String value) {
		((EditText) dialog().findViewById(id)).setText(value);
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static void pressSave() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static Intent nextActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static Intent nextService() {
		return shadowOf(app()).getNextStartedService();
	}

	/** Picks the options menu's first item, the feedback entry, as the menu key and a tap would. */
	static void chooseFeedback(Activity activity) {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0);
	}

	static void installEmailApp() {
		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, filter);
	}
}
