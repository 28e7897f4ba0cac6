package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's InitializationStatus: the result MobileAds.initialize hands
 * its listener. The app reads nothing from it.
 */
public final class InitializationStatus {
}
