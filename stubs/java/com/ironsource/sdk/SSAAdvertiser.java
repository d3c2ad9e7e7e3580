// Stand-in for the IronSource advertiser reporter (not served here): counts app starts.
package com.ironsource.sdk;

import android.content.Context;

public class SSAAdvertiser {
	public int appStarts;

	public void reportAppStarted(Context context) {
		appStarts++;
	}
}
