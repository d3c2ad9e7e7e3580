// Stand-in for the IronSource integration checker (not served here): keeps the activity it checked.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
	public static Activity validated;

	public static void validateIntegration(Activity activity) {
		validated = activity;
	}
}
