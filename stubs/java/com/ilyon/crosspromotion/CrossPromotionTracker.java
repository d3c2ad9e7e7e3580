// Stand-in for the cross-promotion library's tracker interface (not served here).
package com.ilyon.crosspromotion;

public interface CrossPromotionTracker {
	void adDissmissed(PromotionalAd promotionalAd);
}
