// Stand-in for Crashlytics (crash reporting, not served here): keeps the log lines it is handed.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {
	public static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	public static void log(String msg) {
		lines.add(msg);
	}
}
