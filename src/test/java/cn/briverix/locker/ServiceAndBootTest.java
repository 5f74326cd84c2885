package cn.briverix.locker;

import static cn.briverix.locker.TestSupport.*;
import static org.junit.Assert.*;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndBootTest {

	private boolean keyguardEnabled() {
		KeyguardManager manager = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(manager.newKeyguardLock("test"));
		return lock.isEnabled();
	}

	private Intent screenOff() {
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		return nextActivity();
	}

	private void assertOpens(Class<?> activity, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void serviceLocksOnScreenOffWhileEnabled() {
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		assertFalse(keyguardEnabled());

		store(Config.TAG_ENABLE, "true");
		assertOpens(SettingActivity.class, screenOff());
		storePin("1234", "q", "a");
		assertOpens(Locker.class, screenOff());

		store(Config.TAG_ENABLE, "false");
		assertNull(screenOff());

		store(Config.TAG_ENABLE, "true");
		service.destroy();
		assertTrue(keyguardEnabled());
		assertNull(screenOff());
	}

	@Test
	public void bootOpensLockOnlyWhenEnabled() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(nextActivity());

		store(Config.TAG_ENABLE, "false");
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(nextActivity());

		store(Config.TAG_ENABLE, "true");
		new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_SCREEN_ON));
		assertNull(nextActivity());

		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertOpens(Locker.class, nextActivity());
		assertEquals(LockScreenService.class.getName(), nextService().getComponent().getClassName());
	}
}
