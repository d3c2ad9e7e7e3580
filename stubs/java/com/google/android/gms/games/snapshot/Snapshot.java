// Stand-in for the Play Games SDK's saved game (not served here).
package com.google.android.gms.games.snapshot;

public class Snapshot {
	final String name;
	private final SnapshotContents contents;

	Snapshot(String name, byte[] bytes) {
		this.name = name;
		this.contents = new SnapshotContents(bytes);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
