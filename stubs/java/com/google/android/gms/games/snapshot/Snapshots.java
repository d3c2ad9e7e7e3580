// Stand-in for the Play Games SDK's saved games (not served here): keeps what was committed, by name.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Opening never reports a conflict or a missing file, whatever createIfNotFound says, and
 * committing ignores the metadata change, keeping only the bytes under the snapshot's name.
 */
public class Snapshots {
	public final Map<String, byte[]> saved = new HashMap<String, byte[]>();

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Snapshot(fileName, saved.get(fileName))));
	}

	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		saved.put(snapshot.name, snapshot.getSnapshotContents().readFully());
	}

	public static class OpenSnapshotResult {
		private final Snapshot snapshot;

		OpenSnapshotResult(Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}
	}
}
