// Stand-in for the game engine (libcocos2dcpp, which cannot run here): a Robolectric shadow of
// the activity's two native callbacks. It keeps what the engine was told, for a run or a test
// to read.
package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "gallatia.orig.GallaTiaOriginal")
public class ShadowGallaTiaOriginal extends ShadowNativeActivity {
	public static int adsFinished;
	public static final List<String> installedPackages = new ArrayList<String>();

	@Implementation
	protected static void callBackAdFinished() {
		adsFinished++;
	}

	@Implementation
	protected static void callBackInstalledAPK(String packageName) {
		installedPackages.add(packageName);
	}

	/** Forgets what the engine was told; a run or a test calls it before it launches the game. */
	public static void reset() {
		adsFinished = 0;
		installedPackages.clear();
	}
}
