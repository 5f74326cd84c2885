/*
 * Lets the user swipe through six built-in wallpapers held in a DragableSpace, and saves the one
 * on screen as the lock background. Any click other than the back button reads
 * DragableSpace.currentScreen, maps it to a drawable id and stores that id through Tools. The
 * static helpers decode a Bitmap from a file path, a file descriptor or a stream and always
 * release their source.
 */
package cn.briverix.locker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SlideActivity extends Activity {

	DragableSpace dragSpace;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide_layout);
		DragableSpace dragSpace = (DragableSpace) findViewById(R.id.space);

		ImageView iv01 = new ImageView(this);
		ImageView iv02 = new ImageView(this);
		ImageView iv03 = new ImageView(this);
		ImageView iv04 = new ImageView(this);
		ImageView iv05 = new ImageView(this);
		ImageView iv06 = new ImageView(this);

		iv01.setImageResource(R.drawable.bg1);
		iv02.setImageResource(R.drawable.b2);
		iv03.setImageResource(R.drawable.b3);
		iv04.setImageResource(R.drawable.b4);
		iv05.setImageResource(R.drawable.b5);
		iv06.setImageResource(R.drawable.b6);

		// The order of these addView calls fixes the screen indexes that onClik maps back to
		// drawables: 0 is bg1, 1 is b2 and so on up to 5, which is b6.
		dragSpace.addView(iv01);
		dragSpace.addView(iv02);
		dragSpace.addView(iv03);
		dragSpace.addView(iv04);
		dragSpace.addView(iv05);
		dragSpace.addView(iv06);
		
		Toast.makeText(this, R.string.set_flip, Toast.LENGTH_SHORT)
		.show();
	}

	public void onClik(View target) {

		if (target.getId() == R.id.btn_back) {
			finish();
		} else {

			int backgroundid;			
			// Any index of 5 or above falls to the default branch and selects b6.
			switch (DragableSpace.currentScreen) {
			case 0:
				backgroundid=R.drawable.bg1;
				break;
			case 1:
				backgroundid=R.drawable.b2;
				break;
			case 2:
				backgroundid=R.drawable.b3;
				break;
			case 3:
				backgroundid=R.drawable.b4;
				break;
			case 4:
				backgroundid=R.drawable.b5;
				break;
			default:
				backgroundid=R.drawable.b6;
				break;
			}

			// The resource id is stored as a decimal string, matching the string-only preferences
			// in Tools.
			Tools.saveLockBackground(this, String.valueOf(backgroundid));
			Toast.makeText(this, R.string.set_wallpaper_success, Toast.LENGTH_SHORT)
			.show();
			
		}
	}

	/**
	 * Opens the file read-only and decodes it. It returns null if the file is missing or decoding
	 * runs out of memory, and the finally block closes the descriptor in every case.
	 */
	public static Bitmap getOriginalImage(String urlStr) {
		Bitmap bmap = null;
		ParcelFileDescriptor fd = null;

		try {
			File image = new File(urlStr);
			fd = ParcelFileDescriptor.open(image,
					ParcelFileDescriptor.MODE_READ_ONLY);

			if (fd != null)
				bmap = getBitmap(fd.getFileDescriptor(), 600, 800, null, false);
		} catch (FileNotFoundException | OutOfMemoryError e) {
			// Return whatever was decoded so far
		} finally {

			closeParcelFileDescriptor(fd);

		}

		return bmap;
	}

	public static Bitmap getBitmap(FileDescriptor fd, int targetW, int targetH,
			BitmapFactory.Options opts, boolean scaled) {
		Bitmap bmp = null;

		bmp = BitmapFactory.decodeFileDescriptor(fd, null, opts);

		return (bmp == null || scaled) ? null : bmp;
	}

	/**
	 * The stream is closed here after decoding, so callers must not reuse it. A failure to close
	 * is only printed.
	 */
	public static Bitmap getBitmap(InputStream is, int targetW, int targetH,
			BitmapFactory.Options opts, boolean scaled) {

		Bitmap bmp = null;
		bmp = BitmapFactory.decodeStream(is, null, opts);

		if (is != null)
			try {
				is.close();
			} catch (IOException e) {

				e.printStackTrace();
			}

		return (bmp == null || scaled) ? null : bmp;
	}

	/**
	 * Accepts null because the open call in getOriginalImage may throw before fd is assigned.
	 * Close errors are ignored.
	 */
	static void closeParcelFileDescriptor(ParcelFileDescriptor fd) {
		try {
			if (fd != null)
				fd.close();
		} catch (IOException e) {

		}
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

}
