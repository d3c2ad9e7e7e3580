// Stand-in for Firebase's FirebaseApp (not served here): remembers the context it was started with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	private static FirebaseApp instance;
	public final Context context;

	private FirebaseApp(Context context) {
		this.context = context;
	}

	public static FirebaseApp initializeApp(Context context) {
		instance = new FirebaseApp(context.getApplicationContext());
		return instance;
	}

	public static FirebaseApp getInstance() {
		return instance;
	}
}
