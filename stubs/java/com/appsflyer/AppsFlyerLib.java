// Stand-in for the AppsFlyer SDK (attribution, not served here): gives one install id and keeps
// the events it is handed.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private final String uid = UUID.randomUUID().toString();
	public final List<String> events = new ArrayList<String>();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public String getAppsFlyerUID(Context context) {
		return uid;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		events.add(eventName);
	}
}
