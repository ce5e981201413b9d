// Stand-in for Google Analytics for Android v2 (Tracker): sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {
    public void sendView(String screenName) {
    }
}
