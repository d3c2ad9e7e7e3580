// Stand-in for Firebase Remote Config (a server, not served here): a config store with defaults,
// fetched and active values and typed getters. What a fetch brings is what the run or the test
// gave with setServerValues; with nothing given, a fetch fails as it does offline.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private static Map<String, String> serverValues;

	private final Map<String, String> defaults = new HashMap<String, String>();
	private Map<String, String> fetched;
	private Map<String, String> active = new HashMap<String, String>();
	private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	/** The values the server holds; null means it cannot be reached. */
	public static synchronized void setServerValues(Map<String, String> values) {
		serverValues = values == null ? null : new HashMap<String, String>(values);
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		configSettings = settings;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(configSettings);
	}

	public synchronized void setDefaults(Map<String, Object> defaultValues) {
		for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
			defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
		if (serverValues == null) {
			return new Task<Void>(null, new IOException("Remote Config server unreachable"));
		}
		fetched = new HashMap<String, String>(serverValues);
		return new Task<Void>(null, null);
	}

	public synchronized boolean activateFetched() {
		if (fetched == null) {
			return false;
		}
		active = fetched;
		fetched = null;
		return true;
	}

	public synchronized String getString(String key) {
		if (active.containsKey(key)) {
			return active.get(key);
		}
		return defaults.containsKey(key) ? defaults.get(key) : "";
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
