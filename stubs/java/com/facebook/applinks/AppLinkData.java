// Stand-in for the Facebook SDK's AppLinkData (not served here): there is no server to hold a
// deferred link, so the handler is told at once that none was found.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		completionHandler.onDeferredAppLinkDataFetched(null);
	}
}
