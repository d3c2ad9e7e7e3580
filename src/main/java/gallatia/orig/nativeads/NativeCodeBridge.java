/*
 * Saves the player's maximum level, current level and coin balance as ints through
 * SharedPreferncesManager under the public keys below.
 */
package gallatia.orig.nativeads;

import gallatia.orig.SharedPreferncesManager;

public class NativeCodeBridge
{
	public static final String PREF_KEY_CURRENT_LEVEL = "current_level";
	public static final String PREF_KEY_BALANCE = "balance";
	public static final String PREF_KEY_MAX_LEVEL = "max_level";

	/**
	 * Each setter overwrites the previous value for its key and passes false unchanged to saveInt.
	 */
	public static void setMaximumLevel(int levelNum)
	{
		SharedPreferncesManager.saveInt(PREF_KEY_MAX_LEVEL, levelNum, false);
	}

	public static void setCurrentLevel(int levelNum)
	{
		SharedPreferncesManager.saveInt(PREF_KEY_CURRENT_LEVEL, levelNum, false);
	}

	public static void setNumberOfCoins(int balance)
	{
		SharedPreferncesManager.saveInt(PREF_KEY_BALANCE, balance, false);
	}
}
