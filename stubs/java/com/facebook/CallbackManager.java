// Stand-in for the Facebook SDK's CallbackManager (sign-in, not served here): keeps the request
// codes of the activity results it is handed.
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {
	public final List<Integer> requestCodes = new ArrayList<Integer>();

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		requestCodes.add(requestCode);
		return false;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
