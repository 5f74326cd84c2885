/*
 * Reads and writes the lock's settings in one private SharedPreferences file, "locker", storing
 * every value as a string. A missing key reads back as "", which callers treat as unset. Each
 * writer commits synchronously and ignores the boolean result. isIntentAvailable reports whether
 * any installed activity can handle an intent.
 */
package cn.briverix.locker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Tools {
	public static String read(Context ctx, String KEY) {
		SharedPreferences pre = ctx.getSharedPreferences("locker",
				Context.MODE_PRIVATE);
		return pre.getString(KEY, "");
	}

	/**
	 * Writes all three keys in one commit, so a reader never sees a new password paired with the
	 * old question or answer.
	 */
	public static void save(Context ctx, String name, String pass, String ques,
			String answ) {
		SharedPreferences settings = ctx.getSharedPreferences("locker",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("pass", pass);
		editor.putString("ques", ques);
		editor.putString("answ", answ);
		editor.commit();
	}

	/**
	 * The value is the string "true" or "false", and readers compare against "false".
	 */
	public static void saveLockEnable(Context ctx, String enable) {
		SharedPreferences settings = ctx.getSharedPreferences("locker",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("enable", enable);
		editor.commit();
	}

	public static void saveLockBackground(Context ctx, String backid) {
		SharedPreferences settings = ctx.getSharedPreferences("locker",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("backid", backid);
		editor.commit();
	}
	
	/**
	 * MATCH_DEFAULT_ONLY limits the query to activities that startActivity could actually launch.
	 * The method returns true if at least one matches.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
	    final PackageManager packageManager = context.getPackageManager();
	    List<ResolveInfo> list =
	        packageManager.queryIntentActivities(intent,
	                PackageManager.MATCH_DEFAULT_ONLY);
	    return list.size() > 0;
	}
}
