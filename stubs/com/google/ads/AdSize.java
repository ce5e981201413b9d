// Stand-in for the Google AdMob Ads SDK (com.google.ads.AdSize): the size of a banner.
package com.google.ads;

public final class AdSize {
    /** Full screen width, height by screen (50 dp on phones). */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp; -1 means the full width of the container. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
