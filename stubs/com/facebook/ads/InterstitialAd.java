// Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): an
// interstitial that loads when it has a placement id, shows once loaded, and is clicked through
// click(), since no ad view exists.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean displayed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(this, new AdError("No placement id"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        displayed = true;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }

    /**
     * The person looking at the displayed ad clicks it.
     */
    public void click() {
        if (displayed) {
            listener.onAdClicked(this);
        }
    }

    public void destroy() {
        loaded = false;
        displayed = false;
    }
}
