// Stand-in for the Play Games SDK's saved game contents (not served here).
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
	private byte[] bytes;

	SnapshotContents(byte[] bytes) {
		this.bytes = bytes;
	}

	public boolean writeBytes(byte[] content) {
		bytes = content.clone();
		return true;
	}

	public byte[] readFully() {
		return bytes == null ? new byte[0] : bytes.clone();
	}
}
