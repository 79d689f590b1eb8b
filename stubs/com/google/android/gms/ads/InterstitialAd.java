// Stand-in for Google Mobile Ads (AdMob, an ad service, not to be had here): an interstitial that
// loads when it has an ad unit id, shows once loaded, and is clicked through click(), which leaves
// the app through the ad, since no ad view exists.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean opened;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            opened = true;
            listener.onAdOpened();
        }
    }

    /**
     * The person looking at the opened ad clicks it and leaves the app through it.
     */
    public void click() {
        if (opened) {
            listener.onAdLeftApplication();
        }
    }
}
