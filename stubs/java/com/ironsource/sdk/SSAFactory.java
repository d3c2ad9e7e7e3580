// Stand-in for the IronSource SDK factory (not served here).
package com.ironsource.sdk;

public class SSAFactory {
	private static final SSAAdvertiser advertiser = new SSAAdvertiser();

	public static SSAAdvertiser getAdvertiserInstance() {
		return advertiser;
	}
}
