// Stand-in for the Google Mobile Ads SDK: banner sizes, kept only as names.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");
    public static final AdSize LARGE_BANNER = new AdSize("LARGE_BANNER");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
