/*
 * Copies three integer progress values from the default shared preferences into one JSON object
 * and writes it, UTF-8 encoded, into a single named Play Games snapshot. The snapshot write
 * happens later, in the asynchronous callback that runs once the snapshot has opened.
 */
package gallatia.orig;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import gallatia.orig.nativeads.NativeCodeBridge;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the progress that the game stores through NativeCodeBridge to the player's Play Games
 * saved game.
 */
public class GameProgress {
	static final String SNAPSHOT_NAME = "progress";

	public void Save(final GoogleApiClient client) {
		// A disconnected client saves nothing, and nothing is retried.
		if (!client.isConnected()) {
			return;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GallaTiaOriginal._activity);
		final JSONObject progress = new JSONObject();
		try {
			for (String key : new String[] {NativeCodeBridge.PREF_KEY_MAX_LEVEL, NativeCodeBridge.PREF_KEY_CURRENT_LEVEL, NativeCodeBridge.PREF_KEY_BALANCE}) {
				// A key that was never written reads as 0, so missing progress is saved as zeros
				// rather than skipped.
				progress.put(key, preferences.getInt(key, 0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The true flag creates the snapshot when it does not exist yet. Progress is captured
		// before this call, so preference changes made afterwards do not reach this save.
		Games.Snapshots.open(client, SNAPSHOT_NAME, true).setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult result) {
				Snapshot snapshot = result.getSnapshot();
				snapshot.getSnapshotContents().writeBytes(progress.toString().getBytes(Charset.forName("UTF-8")));
				Games.Snapshots.commitAndClose(client, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
			}
		});
	}
}
