// Stand-in for IabHelper, the in-app billing helper of Google's billing sample (no registry
// serves it). It claims only the results of a purchase flow that it started, and nothing here
// starts one, so every result goes on to the activity and no purchase is ever granted.
package gallatia.orig.util;

import android.content.Context;
import android.content.Intent;

public class IabHelper {
	private boolean disposed;

	public IabHelper(Context context) {
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
