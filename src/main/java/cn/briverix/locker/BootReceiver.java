/*
 * On the boot-completed broadcast, when the stored "enable" value is the string "true", opens the
 * Locker activity with a boot marker extra and starts LockScreenService; any other action does
 * nothing, and a disabled setting only logs.
 */
package cn.briverix.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {

	private static final String TAG = "com.android.dzrecipe.BootReceiver ] ";

	public static final String BOOT_INTENT = "boot";

	/**
	 * LOCK_KEY is the extra name, and BOOT_INTENT and LOCK_INTENT are its values;
	 * LockScreenService declares the same three strings, so they must stay equal.
	 */
	public static final String LOCK_KEY = "lock_key";

	public static final String LOCK_INTENT = "lock";

	@Override
	public void onReceive(Context context, Intent intent) {
		String mAction = intent.getAction();
		Log.e(TAG, "receive action :" + mAction);
		if (mAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
			if (Tools.read(context, "enable").equals("true")) {
				Intent mIntent = new Intent(context, Locker.class);
				mIntent.putExtra(LOCK_KEY, BOOT_INTENT);
				// A receiver has no task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);

				Intent lockIntent = new Intent(context, LockScreenService.class);
				context.startService(lockIntent);
			}else{
				Log.d("%%%%%%%%%%%%%$$$$$$$$$$$$", "not need use boot");
			}
		}
	}
}
