// Stand-in for the Facebook SDK (not served here as a usable jar): starting it needs nothing here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
