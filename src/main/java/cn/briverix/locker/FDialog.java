/*
 * Static helpers that build AlertDialogs with one or two buttons or a list, show them at once and
 * return them so callers can keep or dismiss them. There is also a time picker, which is returned
 * without being shown, and a multi-file send intent. The button helpers leave off an icon of 0 and
 * a null title. Locker uses the two-button view form for its forgotten-password check and the
 * one-button message form for notices.
 */
package cn.briverix.locker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class FDialog {
	/**
	 * Shared listener that only closes its dialog; Locker passes it as the plain dismiss or cancel
	 * button.
	 */
	public static DialogInterface.OnClickListener defaultDismissListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
		}
	};

	public static Dialog show1BtnDialog(Context context, int icon, String title,
			View view, String btnMsg,
			DialogInterface.OnClickListener cancelListener) {
		// This view variant puts its single button on the negative side and turns off cancelling,
		// so the back key cannot close it and the button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setNegativeButton(btnMsg,
				cancelListener).setCancelable(false);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		if (title != null) {
			builder.setTitle(title);
		}
		if (view != null) {
			builder.setView(view);
		}
		AlertDialog dialog = builder.show();
		return dialog;
	}

	public static Dialog show1BtnDialog(Context context, int icon, String title,
			String msg, String btnMsg,
			DialogInterface.OnClickListener cancelListener) {
		// The message variant uses the positive side and stays cancelable, so the back key closes
		// it without calling cancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setPositiveButton(btnMsg,
				cancelListener);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		AlertDialog dialog = builder.show();
		return dialog;
	}

	public static Dialog show2BtnDialog(Context context, int icon,
			String title, String msg, String btn1Msg,
			String btn2Msg,
			DialogInterface.OnClickListener btn1Listener,
			DialogInterface.OnClickListener btn2Listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setPositiveButton(btn1Msg,
				btn1Listener).setNegativeButton(btn2Msg, btn2Listener).setCancelable(
				false);
		if (icon != 0) {
			builder.setIcon(icon);
		}

		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		AlertDialog dialog = builder.show();
		return dialog;
	}

	public static Dialog show2BtnDialog(Context context, int icon,
			String title, View view, String btn1Msg, String btn2Msg,
			DialogInterface.OnClickListener btn1Listener,
			DialogInterface.OnClickListener btn2Listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		// A null listener leaves that button out entirely. The dialog is made non-cancelable only
		// when the second button exists, so a dialog with just the first button can still be
		// closed with back.
		if (btn1Listener != null) {
			builder.setPositiveButton(btn1Msg, btn1Listener);
		}
		if (btn2Listener != null) {
			builder.setNegativeButton(btn2Msg, btn2Listener).setCancelable(false);
		}

		if (title != null) {
			builder.setTitle(title);
		}
		AlertDialog dialog = builder.show();
		return dialog;
	}
	
	
	/**
	 * id1 is an array resource id; the listener's which argument is the index of the tapped entry,
	 * counted from 0.
	 */
	public static Dialog showListDialog(Context context,int id1,  DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setItems(id1, listener).show();
		return dialog;
	}
	
	
	public static Dialog showListDialog(Context context, String ititle, 
			String[] items, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(ititle).setItems(items, listener)
					.show();
		return dialog;
	}
	
	public static void showEmail(Context ctx, String  [] affix){
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE); 
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for(String file: affix){
		File fileIn = new File(file);
		Uri u = Uri.fromFile(fileIn);
		uris.add(u);
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

		intent.setType("image/*");
		ctx.startActivity(intent);
		
	}
	
	public static Dialog showTimerPickDialog(Context context, int hour, int minute, 
			TimePickerDialog.OnTimeSetListener mTimeSetListener) {
		// The picker comes back unshown, so the caller must call show(); the final false selects a
		// 12-hour clock.
		return new TimePickerDialog(context, mTimeSetListener, hour, minute, false);
	}

}
