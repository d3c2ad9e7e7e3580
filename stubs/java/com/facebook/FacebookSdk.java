// Stand-in for the Facebook SDK (not served here as a usable jar): remembers that it was started.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	private static boolean initialized;

	public static void sdkInitialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
