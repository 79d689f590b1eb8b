/*
 * Prompt screen that decides, from counters and configuration stored in shared preferences, what
 * its two buttons offer: a store page to rate this app, the developer page, MoreAppsActivity, or
 * an interstitial on exit. onCreate reads every value once into fields, chooses the layout and may
 * start an AdManager load. The click handlers re-read some keys and write counters back.
 * onActivityResult forwards to AdManager so a delayed ad can appear. onResume closes the screen
 * once the user comes back from whatever a button opened.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class SplashActivity extends Activity {

    Button mainButton;
    Button exitButton;
    /**
     * Counts onResume calls since onCreate. onResume compares it with 1 or 2 to decide when to
     * finish.
     */
    long resumeCount;
    bangkok data;
    String fritz;
    /**
     * Stays 0 until an exit ad is shown. A non-zero value allows one extra resume before
     * finishing.
     */
    long pendingWaitMillis;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    long sessionDownloadCount;
    long setCount;
    long exitAdCount;
    long sessionRewardCount;
    long sessionExitAdCount;
    long rewardCount;
    long downloadCount;
    long sessionSetCount;
    long storeOpenCount;
    long sessionRateLayoutCount;
    long launchCount;
    String antigens;
    public Activity host;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every creation, so the resume limit applies per instance.
        resumeCount=0;

        data = new bangkok();
        // A remote configuration may leave keys out: missing strings read as "" ("ronald" as null)
        // and missing long keys as 0.
        prefs = getSharedPreferences(getString(R.string.france), MODE_PRIVATE);
        data.pitt = prefs.getString("featured","");
        data.santos = prefs.getString("sung","");
        data.pulling = prefs.getLong("lionel",0);
        data.trilochan = prefs.getLong("started",0);
        data.dewalt = prefs.getLong("mound",0);
        data.mandir = prefs.getLong("phillies",0);
        data.valium = prefs.getLong("celeb",0);
        data.ways = prefs.getString("pine","");
        data.champ = prefs.getString("sutherland","");
        data.destiny = prefs.getString("ronald",null);
        sessionRewardCount = prefs.getLong("blazer",0);
        sessionExitAdCount = prefs.getLong("apparatus",0);
        rewardCount = prefs.getLong("lady",0);
        exitAdCount = prefs.getLong("tomcat",0);
        sessionSetCount = prefs.getLong("grizzly",0);
        sessionDownloadCount = prefs.getLong("laurie",0);
        setCount = prefs.getLong("hustle",0);
        downloadCount = prefs.getLong("peculiar",0);
        launchCount = prefs.getLong("washers",0);
        storeOpenCount = prefs.getLong("dinner",0);
        sessionRateLayoutCount = prefs.getLong("poornachandra",0);

        setContentView(R.layout.boxer);

        mainButton = findViewById(R.id.incur);
        exitButton = findViewById(R.id.ojas);

        //set click listeners
        mainButton.setOnClickListener(new MainButtonClick(this));
        exitButton.setOnClickListener(new ExitOrPurchaseClick(this));

        ImageView rateImage = findViewById(R.id.rate_5star_img);
        final Button closeButton = findViewById(R.id.manibhushan);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClick(this));

        // Treats the user as new when no rewarded or exit ad has been counted, the store was never
        // opened, and the rate layout has been shown fewer than 3 times. Example:
        // sessionRateLayoutCount 2 passes, 3 fails, and the other image is used.
        if(sessionRewardCount+sessionExitAdCount==0 && (storeOpenCount<1 && sessionRateLayoutCount<3)){
            rateImage.setImageResource(R.drawable.towing);

            // The second branch alone is enough. Example: setCount 8 plus downloadCount 3 gives
            // 11, which is above 10, and session counts 1 plus 1 give 2, which is above 1, so the
            // centred rate layout is shown.
            if(((data.trilochan==0|| data.santos.equals("")) && sessionSetCount>data.valium && data.ways.equals("RATE"))|| (setCount+downloadCount>10 && sessionSetCount+sessionDownloadCount>1)){//rate
                exitButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) mainButton.getLayoutParams();
                // 0 removes the ALIGN_PARENT_RIGHT rule.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                // Centres the main button, which now stands alone because the exit button is
                // hidden.
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                mainButton.setLayoutParams(params);
                closeButton.setVisibility(View.VISIBLE);

                editor = prefs.edit();
                // The stored count and sessionRateLayoutCount both rise. A non-zero count
                // also enables the ad load below, and at 3 the new-user layout stops.
                editor.putLong("poornachandra",prefs.getLong("poornachandra",0)+1);//counts how often this layout was shown
                editor.apply();
                sessionRateLayoutCount++;
            }
        } else {
            rateImage.setImageResource(R.drawable.wrist);
        }

        ((TextView) findViewById(R.id.stance)).setText(prefs.getString("pathfinder", null));


        // A load needs a non-empty ad unit id and a non-zero mandir. On top of that, one of three
        // conditions must hold: the AD-mode threshold is met, trilochan is positive, or the rate
        // layout has been shown. data.pitt names the network passed to AdManager.
        if(!data.santos.equals("") && data.mandir!=0 && ((data.trilochan==0 && sessionSetCount>data.valium && data.ways.equals("AD")) || data.trilochan>0 || sessionRateLayoutCount>0)){
            AdManager.setAdNetwork(data.pitt);
            AdManager.loadInterstitial(data.santos, SplashActivity.this);
        }

    }//oncreate

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad along with this screen. AdMob needs no release in AdManager.
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        // Without a wait, the first resume happens at start (count 1), and returning from the
        // store or ad gives 2 and finishes. With a wait, the extra activity adds a return, so it
        // finishes at 3.
        if (pendingWaitMillis == 0) {
            if (resumeCount>1)
                finish();
        } else {
            if (resumeCount>2)
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AdManager shows the ad only for request 789 with RESULT_OK.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same lookup as MoreAppsActivity.openStore: it tries the Play Store app's activity first,
     * then the https page.
     */
    public static void openStore(Context context, String packageName) {
        Intent appStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(appStore, 0);
        boolean intentSafe = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                appStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStore.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appStore.setComponent(name);
                context.startActivity(appStore);
                intentSafe = true;
                break;
            }
        }
        if (!intentSafe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    class MainButtonClick implements View.OnClickListener {
        final SplashActivity host;

        MainButtonClick(SplashActivity host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            // A new user goes to this app's own store page. Raising "dinner" to 1 fails the
            // storeOpenCount<1 check from then on.
            if(sessionRewardCount+sessionExitAdCount==0 && (storeOpenCount<1 && sessionRateLayoutCount<3)){//entirely new user
                // If no store can open, ActivityNotFoundException is caught and the screen closes
                // without counting.
                try {
                    openStore(host, getPackageName());

                    editor = prefs.edit();
                    editor.putLong("dinner",1+prefs.getLong("dinner",0));
                    editor.apply();
                    storeOpenCount++;
                } catch (ActivityNotFoundException anf) {
                    host.finish();
                }
            } else if(((sessionSetCount+sessionDownloadCount)%2==0 && data.champ.toLowerCase().equals("both"))||data.champ.toLowerCase().equals("publisher")){//open the developer page
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("ronald", null)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    host.finish();
                }
            }else{//app
                Intent intent = new Intent(host, MoreAppsActivity.class);
                host.startActivity(intent);
            }
            // Every branch ends here, so the screen always closes after a click.
            host.finish();
        }//onClick
    }//MainButtonClick

    class CloseClick implements View.OnClickListener{
        final SplashActivity activity;

        CloseClick(SplashActivity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class ExitOrPurchaseClick implements View.OnClickListener {
        final SplashActivity activity;
        ExitOrPurchaseClick(SplashActivity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            // handle the exit app Button Click
            if(prefs.getLong("phillies",0) > prefs.getLong("apparatus",0) && ((data.trilochan==0 && sessionSetCount>data.valium && data.ways.equals("AD")) || prefs.getLong("started",0)>0 || sessionRateLayoutCount>0)){//show an ad if possible
                // Fewer than 5 ad clicks today and a store page never opened. Otherwise the screen
                // just closes.
                if(AdManager.getTodayCount(activity)<5  && prefs.getLong("dinner",0)<1){//daily ad click limit not reached
                    // If the ad has not finished loading, the screen closes and the next exit
                    // tries again.
                    if(AdManager.isAdLoaded() && AdManager.getTodayCount(activity)<5) {
                        editor = prefs.edit();

                        // Both the limited counter and the lifetime counter rise before the ad is
                        // shown.
                        editor.putLong("apparatus", 1+prefs.getLong("apparatus", 0));
                        editor.putLong("tomcat", 1+prefs.getLong("tomcat", 0));
                        editor.apply();
                        sessionExitAdCount = sessionExitAdCount+1;
                        exitAdCount = exitAdCount+1;//counting showing of ads to user in the app's lifetime

                        // "purandar" must hold comma-separated fields with a long in the second:
                        // "a,3" yields 3, and a missing value no wait. pendingWaitMillis also sets
                        // how many resumes onResume allows.
                        String adConfig = prefs.getString("purandar", "0,0");
                        String[] parts = adConfig.split(",");
                        // A value without a comma throws ArrayIndexOutOfBoundsException, and
                        // non-numeric text throws NumberFormatException. Neither is caught here.
                        // With the default "0,0", the ad shows at once and the screen stays open
                        // until onResume finishes it.
                        pendingWaitMillis = Long.parseLong(parts[1]);
                        AdManager.showOrContinue(pendingWaitMillis);
                    }else {
                        //try again at next exit
                        activity.finish();
                    }
                }else{
                    activity.finish();
                }
            }else{//end the app without loading an ad and accounting
                activity.finish();
            }
        }
    }
}
