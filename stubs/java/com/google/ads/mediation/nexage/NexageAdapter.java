// Stand-in for the AOL/Nexage AdMob mediation adapter (not served here): only its class is used,
// as the key of its network extras.
package com.google.ads.mediation.nexage;

public class NexageAdapter {
}
