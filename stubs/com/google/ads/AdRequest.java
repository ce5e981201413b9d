// Stand-in for the Google AdMob Ads SDK (com.google.ads.AdRequest): a request for one ad.
package com.google.ads;

/**
 * Empty body; the SDK class offers targeting setters.
 */
public class AdRequest {
}
