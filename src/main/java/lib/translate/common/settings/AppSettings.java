/*
 * Static accessors over one private SharedPreferences file, reopened by name on each call and
 * written with apply, so changes reach memory at once and disk later. Direction is the index of
 * the source language, and getSpeechLanguage maps an index to a recognizer tag. The rate flag, the
 * remove-ads flag and the rate time decide which dialog a start shows.
 */
package lib.translate.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The two languages of the app and the settings kept in its SharedPreferences. A direction or
 * language index is 0 for the first language and 1 for the second.
 */
public final class AppSettings {
	public static final String FIRST_LANGUAGE_NAME = "Russian";
	public static final String FIRST_LANGUAGE_CODE = "ru";
	public static final String SECOND_LANGUAGE_NAME = "Spanish";
	public static final String SECOND_LANGUAGE_CODE = "es";

	/** Speech recognizer tags, by language index. */
	private static final String[] SPEECH_LANGUAGES = { "ru-RU", "es-ES" };

	private static final String DIRECTION = "direction";
	private static final String RATE_DIALOG_DONE = "rate_dialog_done";
	private static final String RATE_DIALOG_TIME = "rate_dialog_time";
	private static final String REMOVE_ADS_SHOWN = "remove_ads_shown";

	private AppSettings() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static int getDirection(Context context) {
		// 0 when nothing is stored, so a first start translates from the first language into the
		// second.
		return preferences(context).getInt(DIRECTION, 0);
	}

	public static void toggleDirection(Context context) {
		// Reads the value, then writes its opposite, so two toggles in a row return to the stored
		// value; e.g. 0 becomes 1, then 0 again.
		preferences(context).edit().putInt(DIRECTION, getOppositeDirection(getDirection(context))).apply();
	}

	public static int getOppositeDirection(int direction) {
		// Any value other than 0 maps to 0, so a stored 5 would toggle to 0.
		return direction == 0 ? 1 : 0;
	}

	public static boolean isSpeechAvailable(int index) {
		return index >= 0 && index < SPEECH_LANGUAGES.length;
	}

	public static String getSpeechLanguage(int index) {
		// Throws ArrayIndexOutOfBoundsException outside 0..1; isSpeechAvailable is the check to
		// make first.
		return SPEECH_LANGUAGES[index];
	}

	public static boolean isRateDialogDone(Context context) {
		return preferences(context).getBoolean(RATE_DIALOG_DONE, false);
	}

	public static void setRateDialogDone(Context context, boolean done) {
		preferences(context).edit().putBoolean(RATE_DIALOG_DONE, done).apply();
	}

	public static boolean isRemoveAdsShown(Context context) {
		return preferences(context).getBoolean(REMOVE_ADS_SHOWN, false);
	}

	public static void setRemoveAdsShown(Context context, boolean shown) {
		preferences(context).edit().putBoolean(REMOVE_ADS_SHOWN, shown).apply();
	}

	/**
	 * The time in seconds from which the rate dialog may be shown. Where none is stored yet, now
	 * plus one day is stored and returned, so the dialog never comes on the first day.
	 */
	public static long getRateDialogTime(Context context) {
		SharedPreferences preferences = preferences(context);
		if (!preferences.contains(RATE_DIALOG_TIME)) {
			// apply updates the in-memory map at once, so the getLong below reads the new value;
			// e.g. at 1,000,000 s it stores 1,086,400.
			setRateDialogTime(context, System.currentTimeMillis() / 1000 + 24 * 60 * 60);
		}
		return preferences.getLong(RATE_DIALOG_TIME, 0);
	}

	public static void setRateDialogTime(Context context, long seconds) {
		preferences(context).edit().putLong(RATE_DIALOG_TIME, seconds).apply();
	}
}
