package gallatia.orig;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Writes into the app's default shared preferences, the file the activity reads coins from.
 */
public class SharedPreferncesManager {
	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * commitNow writes synchronously; otherwise the write is applied in the background.
	 */
	public static void saveInt(String key, int value, boolean commitNow) {
		SharedPreferences.Editor editor = sPreferences.edit().putInt(key, value);
		if (commitNow) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
