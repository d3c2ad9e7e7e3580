// Stand-in for Google Play services' GoogleApiClient (Play Games sign-in, not served here):
// connect() reports onConnected, or onConnectionFailed with the result that the run or the
// test gave to failConnectionsWith.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once, in the calling thread, telling every registered callback or failure listener,
 * whereas the library's client connects asynchronously and reports later on the main thread.
 */
public class GoogleApiClient {
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private ConnectionResult failure;
	private boolean connected;
	public int connectCalls;

	private GoogleApiClient(Builder builder) {
		connectionCallbacks = builder.connectionCallbacks;
		failedListeners = builder.failedListeners;
	}

	public void failConnectionsWith(ConnectionResult result) {
		failure = result;
	}

	public void connect() {
		connectCalls++;
		if (connected) {
			return;
		}
		if (failure != null) {
			for (OnConnectionFailedListener listener : failedListeners) {
				listener.onConnectionFailed(failure);
			}
			return;
		}
		connected = true;
		for (ConnectionCallbacks callbacks : connectionCallbacks) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Always false here, even inside connect(), unlike the library's client, which reports true
	 * while a connection is pending.
	 */
	public boolean isConnecting() {
		return false;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
