// Stand-in for the Google Mobile Ads SDK's AdMob adapter: only its class is used, as the key of an
// ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
