/*
 * Runs the lock's settings screen, where the user registers or changes a password, toggles the
 * lock on and off, picks a wallpaper and sends feedback. Button clicks arrive in onClik and are
 * dispatched by view id. The static isEnable flag, the "enable" preference, the toggle's text and
 * drawable and the running LockScreenService are kept in step on every path that changes any of
 * them. regin() and changPass() inflate a dialog and rebind the shared EditText fields, and the
 * listeners read those fields later, when a dialog button is pressed.
 */
package cn.briverix.locker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class SettingActivity extends Activity {

	ImageButton enableBtn;
	TextView enableText;
	public static boolean isEnable = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);

		enableBtn = (ImageButton) findViewById(R.id.btn_enable);
		enableText = (TextView) findViewById(R.id.txt_enable);

		// Tools.read returns "" for a missing key, so an empty "pass" means no password was ever
		// registered, and the registration dialog opens at once.
		if (Tools.read(this, "pass").equals("")){
			regin();
		}
		
		// isEnable is static and outlives this activity, so it is reset here. Only an explicit
		// stored "false" turns it off, which means a missing "enable" key ("") counts as enabled.
		isEnable = true;
		if (Tools.read(this, "enable").equals("false")){
			Toast.makeText(this, R.string.set_should_open_enable, Toast.LENGTH_SHORT).show();
			// When the lock is off, the button shows the btn_enable drawable and the set_enable
			// text, so the control offers the action of turning the lock on.
			enableBtn.setBackgroundResource(R.drawable.btn_enable);
			enableText.setText(R.string.set_enable);
			isEnable = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value matched in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.feedback).setIcon(
				android.R.drawable.ic_menu_help);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			
			Uri uri = Uri.parse("mailto:feedback@mail.example");
		    // ACTION_SENDTO with a mailto URI only resolves to apps that handle email.
		    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		    // The availability check comes first because startActivity throws
		    // ActivityNotFoundException when nothing can handle the intent. In that case a notice
		    // dialog is shown instead.
		    if (Tools.isIntentAvailable(this, it)){
		        startActivity(Intent.createChooser(it, "Choose Email Client"));
		    } else {
		        FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(R.string.notice).toString(),
						getText(R.string.no_email).toString(),
						getText(R.string.common_button).toString(),FDialog.defaultDismissListener);
		    }
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClik(View target) {
		switch (target.getId()) {
		case R.id.btn_pass:
			// With no stored password the user registers directly. Otherwise they must first
			// answer the stored security question through changPass().
			if (Tools.read(this, "pass").equals("")){
				regin();
			} else {
				changPass();
			}
			break;
		case R.id.btn_pic:
			Intent i = new Intent(this, SlideActivity.class);
			startActivity(i);
			break;
		case R.id.btn_enable:
			// Each branch updates the label, the drawable, the static flag, the stored "enable"
			// value and the service together, so no two of them disagree after a tap.
			if (isEnable){
				enableText.setText(R.string.set_enable);
				enableBtn.setBackgroundResource(R.drawable.btn_enable);
				isEnable = false;
				Tools.saveLockEnable(this, "false");
				Toast.makeText(this, R.string.set_already_disable, Toast.LENGTH_SHORT).show();
				Intent lockIntent = new Intent(this, LockScreenService.class);
				this.stopService(lockIntent);
			} else {
				enableText.setText(R.string.set_disable);
				enableBtn.setBackgroundResource(R.drawable.btn_disable);
				isEnable = true;
				Tools.saveLockEnable(this, "true");
				Toast.makeText(this, R.string.set_already_enable, Toast.LENGTH_SHORT).show();
				Intent lockIntent = new Intent(this, LockScreenService.class);
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startService(lockIntent);
			}
			break;
		case R.id.btn_exit:
			finish();
			break;
		}
	}

	/**
	 * Prefills the stored question and leaves the answer empty. The Save button hands the typed
	 * answer to checkChangeListener.
	 */
	private void changPass() {
		View v = this.getLayoutInflater().inflate(R.layout.change_pass, null);
		dialog = FDialog.show2BtnDialog(this, R.drawable.icon, getText(
				R.string.login_title).toString(), v, getText(
				R.string.common_button_save).toString(), getText(
				R.string.common_button_cancel).toString(),
				checkChangeListener, FDialog.defaultDismissListener);

		questionInput = (EditText) v.findViewById(R.id.edit_ques);
		answerInput = (EditText) v.findViewById(R.id.edit_answ);
		questionInput.setText(Tools.read(this, "ques"));
	}

	Dialog dialog;

	/**
	 * The four inputs are looked up after the dialog is shown. That still works because save()
	 * only reads them when the user presses Save, and by then they are bound to this freshly
	 * inflated layout.
	 */
	private void regin() {
		View v = this.getLayoutInflater().inflate(R.layout.regist, null);
		dialog = FDialog.show2BtnDialog(this, R.drawable.icon, getText(
				R.string.login_title).toString(), v, getText(
				R.string.common_button_save).toString(), getText(
				R.string.common_button_cancel).toString(),
				saveListener, FDialog.defaultDismissListener);

		passInput = (EditText) v.findViewById(R.id.edit_pass);
		questionInput = (EditText) v.findViewById(R.id.edit_ques);
		answerInput = (EditText) v.findViewById(R.id.edit_answ);
		repassInput = (EditText) v.findViewById(R.id.edit_repass);
	}

	/**
	 * These fields are shared by both dialogs and are reassigned on every inflate, so the
	 * listeners always read the most recently shown dialog's views.
	 */
	EditText e, passInput, questionInput, answerInput, repassInput, edittext_pass;

	private DialogInterface.OnClickListener checkChangeListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The match is exact and case-sensitive: with "blue" stored, typing "Blue" shows the
			// incorrect-answer toast. A match reopens registration so a new password, question and
			// answer can be saved.
			if (answerInput.getText().toString()
					.equals(Tools.read(SettingActivity.this, "answ"))) {
				regin();
			} else {
				Toast.makeText(SettingActivity.this, R.string.login_dialog_incorrect, Toast.LENGTH_SHORT).show();
			}
		}
	};
	private DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			save();
		}
	};
	/**
	 * Used as the OK action of every validation-failure dialog, so the user lands back in a new,
	 * empty registration dialog to try again.
	 */
	private DialogInterface.OnClickListener reLoadListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			regin();
		}
	};

	/**
	 * The checks run in a fixed order and only the first failure is reported. For example,
	 * password "1234" with repeat "1243" gets past the empty check and stops at
	 * login_dialog_different.
	 */
	private void save() {
		if (passInput.getText().toString().equals("")) {
			FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(
					R.string.login_dialog_fail_title).toString(),
					getText(R.string.login_dialog_pass).toString(),
					getText(R.string.common_button).toString(),reLoadListener);
		} else if (!passInput.getText().toString()
				.equals(repassInput.getText().toString())) {
			FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(
					R.string.login_dialog_fail_title).toString(),
					getText(R.string.login_dialog_different).toString(),
					getText(R.string.common_button).toString(),reLoadListener);
		} else if (questionInput.getText().toString().equals("")) {
			FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(
					R.string.login_dialog_fail_title).toString(),
					getText(R.string.login_dialog_question).toString(),
					getText(R.string.common_button).toString(),reLoadListener);
		} else if (answerInput.getText().toString().equals("")) {
			FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(
					R.string.login_dialog_fail_title).toString(),
					getText(R.string.login_dialog_answer).toString(),
					getText(R.string.common_button).toString(),reLoadListener);
		} else if (repassInput.getText().toString().equals("")) {
			FDialog.show1BtnDialog(this, R.drawable.cmcc_dialog_notice, getText(
					R.string.login_dialog_fail_title).toString(),
					getText(R.string.login_dialog_repass).toString(),
					getText(R.string.common_button).toString(),reLoadListener);
		} else {
			// Only the password, question and answer are persisted, in one commit.
			Tools.save(this, "Owner", passInput.getText().toString(),
					questionInput.getText().toString(), answerInput.getText()
							.toString());

			Toast.makeText(this,
					getText(R.string.login_pincode_save_success),
					Toast.LENGTH_SHORT).show();
			
			// A successful registration also switches the lock on. It repeats the same steps as
			// the enable branch of onClik.
			Intent lockIntent = new Intent(this, LockScreenService.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startService(lockIntent);
			Tools.saveLockEnable(this, "true");
			isEnable = true;
			enableText.setText(R.string.set_disable);
			enableBtn.setBackgroundResource(R.drawable.btn_disable);
		}
	}
}
