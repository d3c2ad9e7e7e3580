// Stand-in for Firebase Analytics (not served here): one instance per application, keeping the
// user properties set and the events logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	private final Context context;
	public final Map<String, String> userProperties = new HashMap<String, String>();
	public final List<String> events = new ArrayList<String>();

	private FirebaseAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new FirebaseAnalytics(app);
		}
		return instance;
	}

	public void setUserProperty(String name, String value) {
		userProperties.put(name, value);
	}

	public void logEvent(String name, Bundle params) {
		events.add(name);
	}
}
