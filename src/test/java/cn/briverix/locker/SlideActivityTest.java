package cn.briverix.locker;

import static cn.briverix.locker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

	/** Drags a finger across the middle of the view, from fromX to toX, in ten slow steps. */
	private void drag(View view, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			float x = fromX + (toX - fromX) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, toX, y, 0));
		idle();
	}

	@Test
	public void draggedWallpaperIsSelectedAndShownOnLock() {
		storePin("1234", "q", "a");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btn_pic).performClick();
		Intent intent = nextActivity();
		SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
		assertEquals(text(R.string.set_flip), latestToast());
		View space = slide.findViewById(R.id.space);
		int width = space.getWidth();
		assertTrue(width > 0);

		drag(space, width * 0.2f, width * 0.9f);
		assertEquals(0, DragableSpace.currentScreen);
		assertEquals(0, space.getScrollX());

		drag(space, width * 0.9f, width * 0.2f);
		assertEquals(1, DragableSpace.currentScreen);
		slide.findViewById(R.id.btn_select).performClick();
		assertEquals(String.valueOf(R.drawable.b2), Tools.read(app(), "backid"));
		assertEquals(text(R.string.set_wallpaper_success), latestToast());
		slide.findViewById(R.id.btn_back).performClick();
		assertTrue(slide.isFinishing());

		Locker locker = Robolectric.buildActivity(Locker.class).setup().get();
		assertEquals(R.drawable.b2, shadowOf(locker.findViewById(R.id.ly).getBackground()).getCreatedFromResId());
	}

	@Test
	public void verticalMovePagesNothing() {
		SlideActivity slide = Robolectric.buildActivity(SlideActivity.class).setup().get();
		View space = slide.findViewById(R.id.space);
		long now = SystemClock.uptimeMillis();
		space.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		space.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 60, 300, 0));
		space.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 60, 300, 0));
		idle();
		assertEquals(0, DragableSpace.currentScreen);
		assertEquals(0, space.getScrollX());
	}

	@Test
	public void flingsMoveOnePageAndStopAtTheLast() {
		SlideActivity slide = Robolectric.buildActivity(SlideActivity.class).setup().get();
		View space = slide.findViewById(R.id.space);
		int width = space.getWidth();
		for (int i = 0; i < 7; i++) {
			long now = SystemClock.uptimeMillis();
			space.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.6f, 50, 0));
			space.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, width * 0.5f, 50, 0));
			space.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, width * 0.4f, 50, 0));
			space.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, width * 0.4f, 50, 0));
			assertEquals(Math.min(i + 1, 5), DragableSpace.currentScreen);
			idle();
		}
	}
}
