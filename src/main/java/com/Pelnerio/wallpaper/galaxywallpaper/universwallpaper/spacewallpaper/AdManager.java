/*
 * Loads, tracks and shows one interstitial ad, from either Facebook Audience Network or AdMob, and
 * counts ad clicks per calendar day in shared preferences. setAdNetwork has to run before
 * loadInterstitial, isAdLoaded or showAd, because each of them switches on the stored network
 * string. loadInterstitial keeps the calling activity in static fields, and showOrContinue and the
 * ad callbacks use them later. showOrContinue either shows the ad at once or starts another
 * activity for request code 789. When that activity returns RESULT_OK, handleActivityResult shows
 * the ad. All state is static, so each new load replaces the previous ad object and activity.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.sql.Date;

public class AdManager {
    /**
     * Counts loadInterstitial calls since the last reset. isAdLoaded returns false while this is
     * 0, so it never asks an ad object that was never created.
     */
    private static int loadAttempts = 0;
    private static AdRequest adRequest;//for admob
    private static String adNetwork;
    private static Activity activity;
    private static Context context;
    private static com.google.android.gms.ads.InterstitialAd adMobAd;//for admob
    private static InterstitialAd facebookAd;//for facebook

    /**
     * Lower-casing lets "Facebook" or "ADMOB" match the lower-case case labels. A null argument
     * throws here.
     */
    public static void setAdNetwork(String network){

        adNetwork=network.toLowerCase();
    }

    public static void resetLoadAttempts(){

        loadAttempts =0;
    }

    // number of ad clicks recorded for the current day
    public static long getTodayCount(Activity activity){
        // The key is a fixed prefix plus the current java.sql.Date text with the dashes removed,
        // so the yyyy-mm-dd form becomes eight digits. Each local day therefore gets its own
        // counter, and a new day starts at 0.
        final String todayKey="kashinath" + new Date(System.currentTimeMillis()).toString().replace("-","");
        final SharedPreferences prefs = activity.getSharedPreferences("tahir", Context.MODE_PRIVATE);
        // Returns 0 when no click has been recorded today.
        return prefs.getLong(todayKey, 0);
    }


    /**
     * Stores the activity for later callbacks, counts the attempt and starts an asynchronous load
     * for the chosen network. Any exception, including a null adNetwork in the switch, is caught
     * and only printed.
     */
    public static void loadInterstitial(String adId, final Activity activity){
        try {
            AdManager.activity = activity;
            // The listeners below use this context for their toasts and for the click counter
            // writes.
            AdManager.context = activity;
            // Incremented before the switch, so an unknown network or a failed construction still
            // counts as an attempt.
            loadAttempts++;
            switch (adNetwork){
                case "facebook":

                    // A new ad object replaces the previous one without destroying it.
                    facebookAd  = new InterstitialAd(activity, adId);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Toast.makeText(context, "sued: "+adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            final String todayKey="kashinath" + new Date(System.currentTimeMillis()).toString().replace("-","");
                            // Read-modify-write of today's counter. SplashActivity reads it
                            // through getTodayCount and stops offering exit ads at 5 clicks.
                            final SharedPreferences prefs = context.getSharedPreferences("tahir", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            long todayCount = prefs.getLong(todayKey, 0);
                            editor.putLong(todayKey, todayCount+1);
                            editor.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });

                    // The load finishes later. Callers poll isAdLoaded rather than waiting on
                    // onAdLoaded.
                    facebookAd.loadAd();

                    break;
                case "admob":

                    adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    adMobAd.setAdUnitId(adId);
                    adRequest = new AdRequest.Builder().build();

                    adMobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The failure shows only a toast with the numeric error code, and no
                            // retry is made.
                            Toast.makeText(context, "sued: "+errorCode, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // the user left the app through the ad: count it as a click for today
                            final String todayKey="kashinath" + new Date(System.currentTimeMillis()).toString().replace("-","");
                            // Uses the same key and file as getTodayCount, so clicks from both
                            // networks add to one daily counter.
                            final SharedPreferences prefs = context.getSharedPreferences("tahir", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            long todayCount = prefs.getLong(todayKey, 0);
                            editor.putLong(todayKey, todayCount+1);
                            editor.apply();
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }


                    });

                    adMobAd.loadAd(adRequest);

                    break;
                // For an unknown network nothing is loaded, but loadAttempts has already risen.
                default:
                    System.out.println("muwafaq");
            }

        }catch(Exception e){
            System.out.println("freeway");
        }
    }


    /**
     * Returns false when no load was attempted, when the network is unknown, or when the ad object
     * is null and the call throws into the catch.
     */
    public static boolean isAdLoaded() {
        try {
            if(loadAttempts==0){
                return false;
            }
            switch (adNetwork){
                case "facebook":
                    return facebookAd.isAdLoaded();
                case "admob":
                    return adMobAd.isLoaded();
                default:
                    System.out.println("muwafaq");
            }
        } catch (Exception e) {
            System.out.println("freeway");
        }
        return false;
    }

    /**
     * With a non-zero wait, this starts the encounters activity with the wait as the "kinetics"
     * extra. The host's onActivityResult must forward to handleActivityResult for the ad to appear
     * afterwards. With zero it shows the ad now. Both paths use the activity from the last
     * loadInterstitial.
     */
    public static void showOrContinue(long waitMillis){
        try {
            if(waitMillis != 0){
                Intent intent = new Intent(AdManager.context, encounters.class);
                intent.putExtra("kinetics", waitMillis);
                activity.startActivityForResult(intent, 789);

            }else {
                showAd();
            }
        }catch(Exception e){
            System.out.println("freeway occurred");
        }

    }

    /**
     * Only the Facebook ad is released. It can be called before any network was set.
     */
    public static void destroyAd(){
        if(adNetwork != null) {
            switch (adNetwork) {
                case "facebook":
                    if(facebookAd != null) {
                        facebookAd.destroy();
                    }
                    break;
                case "admob":
                    break;
                default:
                    System.out.println("sick");
            }
        }
    }

    /**
     * Only request 789 with RESULT_OK shows the ad. Any other result leaves the ad unshown.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == 789 && resultCode == Activity.RESULT_OK){
            showAd();
        }
    }

    /**
     * Does nothing when the ad object is null. It has no try block, so adNetwork must already be
     * set.
     */
    static void showAd(){
        switch (adNetwork) {
            case "facebook":
                if(facebookAd != null) {
                    facebookAd.show();
                }
                break;
            case "admob":
                if (adMobAd!=null) {
                    adMobAd.show();
                }
                break;
            default:
                System.out.println("muwafaq");
        }
    }
}
