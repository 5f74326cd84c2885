/*
 * Shared string constants: the feedback mailto address and the setting keys Locker passes to
 * Tools.read.
 */
package cn.briverix.locker;

public class Config {
	public final static String EMAIL_URI = "mailto:feedback@locker.example";

	public final static String TAG_ENABLE = "enable";

	public final static String TAG_PASS = "pass";

	public final static String TAG_QUES = "ques";

	public final static String TAG_ANSW = "answ";

}
