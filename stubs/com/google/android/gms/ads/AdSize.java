// Stand-in for the ads SDK's AdSize, which no registry here serves: only the banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {

    // The banner: 320 x 50 dp.
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
