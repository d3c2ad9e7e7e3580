// Stand-in for the cross-promotion library (not served here): keeps the tracker it was started
// with and counts the screens the game opened over itself.
package com.ilyon.crosspromotion;

public class CrossPromotion {
	public static CrossPromotionTracker tracker;
	public static int nativeOpenedCount;

	public static void initCrossPromotion(CrossPromotionTracker crossPromotionTracker) {
		tracker = crossPromotionTracker;
	}

	public static void nativeOpened() {
		nativeOpenedCount++;
	}
}
