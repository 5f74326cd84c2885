/*
 * Full-screen lock activity that stays up until the typed digits match the stored password, then
 * finishes itself. Digit buttons append to pass, which is copied into the edit field after each
 * tap, and submit compares that field with the stored TAG_PASS value. The forget button shows the
 * stored question, and a matching answer opens SettingActivity. With no password stored, onCreate
 * sends the user to SettingActivity first.
 */
package cn.briverix.locker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Locker extends Activity {

	EditText passInput;

	EditText repassInput;

	EditText quesEdit;

	EditText answEdit;
	
	LinearLayout ly;

	Dialog changePassDialog;

	/**
	 * Digits typed so far. Only clear resets it, so after a wrong submit the digits stay in place.
	 */
	String pass = "";

	EditText input;

	EditText edittext_pass;
	/**
	 * answEdit is set in changPass before any click can arrive. On a matching answer
	 * SettingActivity opens on top, and this lock activity is not finished.
	 */
	private DialogInterface.OnClickListener checkChangeListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			if(answEdit.getText().toString().equals(Tools.read(Locker.this, Config.TAG_ANSW)))
			{
				startActivity(new Intent(Locker.this, SettingActivity.class));
				
			}else{
				Toast.makeText(Locker.this, R.string.login_dialog_incorrect, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window features must be requested before setContentView, because
		// requestWindowFeature throws once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main1);
		ly = (LinearLayout) findViewById(R.id.ly);
		if ("".equals(Tools.read(this, Config.TAG_PASS))) {
			Toast.makeText(this, "you need set password", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, SettingActivity.class));
		}
		
		if(!"".equals(Tools.read(this, "backid"))){
			// backid holds a resource id saved as a decimal string, and it is parsed back to an
			// int for setBackgroundResource.
			ly.setBackgroundResource(Integer.parseInt(Tools.read(this, "backid")));
		}

	}
	
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0,1,0,R.string.feedback).setIcon(android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Item 1 is the feedback entry added in onCreateOptionsMenu. The chooser opens only if
	    // some app handles the mailto intent; otherwise a one-button notice is shown.
	    case 1:
			Uri uri = Uri
					.parse(Config.EMAIL_URI);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

			if (Tools.isIntentAvailable(this, intent)) {
				startActivity(Intent.createChooser(intent,
						"Choose Email Client"));
			}else {
				FDialog
						.show1BtnDialog(
								this,
								R.drawable.cmcc_dialog_notice,
								getText(R.string.notice)
										.toString(),
								getText(R.string.no_email)
										.toString(),
								getText(R.string.common_button)
										.toString(),
								FDialog.defaultDismissListener);
			}
	        break;
	        default:
	    	break;
	    }
	    return super.onOptionsItemSelected(item);
	}

	// Swallows every key so the lock screen cannot be left without the password.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Handles keypad taps by view id. Every branch except an empty submit ends by copying pass
	 * into the edit field, e.g. tapping 1, 2, 3 shows "123".
	 */
	public void onClik(View target) {
		EditText edit = (EditText) findViewById(R.id.edit);
		switch (target.getId()) {
		case R.id.id1:
			pass += "1";
			break;
		case R.id.id2:
			pass += "2";
			break;
		case R.id.id3:
			pass += "3";
			break;
		case R.id.id4:
			pass += "4";
			break;
		case R.id.id5:
			pass += "5";
			break;
		case R.id.id6:
			pass += "6";
			break;
		case R.id.id7:
			pass += "7";
			break;
		case R.id.id8:
			pass += "8";
			break;
		case R.id.id9:
			pass += "9";
			break;
		case R.id.id0:
			pass += "0";
			break;
		case R.id.clear:
			pass = "";
			break;
		case R.id.forget:
			changPass();
			break;
		case R.id.submit:
			// The check reads the edit field, not pass; both hold the same digits because each tap
			// copies pass there. A match calls finish(), which removes the lock.
			if (edit.getText() != null && !"".equals(edit.getText().toString())) {
				if (edit.getText().toString().equals(Tools.read(this, Config.TAG_PASS))) {
					finish();
				} else {
					Toast.makeText(this, R.string.login_dialog_incorrect,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.login_dialog_incorrect,
						Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		edit.setText(pass);
	}

	/**
	 * Fills the question field with the stored TAG_QUES text. Save runs checkChangeListener
	 * against the answer field; cancel only dismisses.
	 */
	private void changPass() {

		View v = getLayoutInflater().inflate(R.layout.change_pass, null);
		changePassDialog = FDialog.show2BtnDialog(Locker.this, R.drawable.icon, Locker.this
				.getText(R.string.login_title).toString(), v,
				Locker.this.getText(R.string.common_button_save).toString(),
				Locker.this.getText(R.string.common_button_cancel).toString(),
				checkChangeListener, FDialog.defaultDismissListener);

		quesEdit = (EditText) v.findViewById(R.id.edit_ques);
		answEdit = (EditText) v.findViewById(R.id.edit_answ);
		quesEdit.setText(Tools.read(this, Config.TAG_QUES));

	}

	/**
	 * Runs on every gain and loss of focus, so the type follows focus. For example, showing a
	 * dialog takes focus and turns the window back into an application window.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// From Android 4.0 on, the type of an added window can't be changed: the system throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		if (hasFocus) {
			// Before that, the window is TYPE_KEYGUARD only while it has focus, and goes back to an
			// application window when focus is lost.
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		}

	}

}
