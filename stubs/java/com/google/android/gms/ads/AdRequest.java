// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): a request. Its network
// extras have no mediation network to go to here.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
