/*
 * Keeps the system keyguard disabled while the service lives. On every screen-off broadcast where
 * the "enable" setting is "true", it opens Locker in lock mode, or SettingActivity when no
 * password is stored yet. onCreate acquires the keyguard lock and registers the receiver;
 * onDestroy reverses both, so the system lock returns once the service stops.
 */
package cn.briverix.locker;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {

	/**
	 * Same extra name and values as in BootReceiver.
	 */
	public static final String LOCK_KEY = "lock_key";

	public static final String BOOT_INTENT = "boot";

	public static final String LOCK_INTENT = "lock";

	private KeyguardManager mKeyguardManager;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound: null refuses any binding.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Only reenableKeyguard on this same KeyguardLock object undoes the disable, so the field
		// must be kept until onDestroy.
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		mKeyguardLock.disableKeyguard();
		
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mIntentReceiver, mIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mKeyguardLock.reenableKeyguard();
		unregisterReceiver(mIntentReceiver);
	}

	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Tools.read(context, "enable").equals("true")) {
				Intent mIntent = null;
				if (Tools.read(context, "pass").equals("")) {
					mIntent = new Intent(LockScreenService.this, SettingActivity.class);
				} else {
					mIntent = new Intent(LockScreenService.this, Locker.class);
					mIntent.putExtra(LOCK_KEY, LOCK_INTENT);
				}
				// The service is not an activity, so either start needs FLAG_ACTIVITY_NEW_TASK.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			}
		}
	};
}
