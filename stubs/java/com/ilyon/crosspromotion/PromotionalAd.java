// Stand-in for the cross-promotion library's ad (not served here).
package com.ilyon.crosspromotion;

public class PromotionalAd {
}
