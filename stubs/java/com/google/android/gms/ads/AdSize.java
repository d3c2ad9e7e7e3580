// Stand-in for the Google Mobile Ads SDK (AdMob, not served here). A smart banner is 32 dp high
// on screens up to 400 dp high, 50 dp up to 720 dp and 90 dp above that.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
		int heightDp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
		return (int) (heightDp * metrics.density + 0.5f);
	}
}
