/*
 * Screen that lists eight other apps: each text view gets a name from a string resource, and
 * clicking the image next to it opens that app's store page through openStore. The options menu
 * has a share action that sends a plain-text link to this app's own store page. openStore first
 * targets the Play Store app's activity for a market: link and otherwise falls back to the https
 * store page.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class MoreAppsActivity extends Activity {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * This public method with a View parameter has the signature that an XML onClick attribute
     * needs. It closes the screen.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explicitly);
        prefs = getSharedPreferences("bootstrap", MODE_PRIVATE);
        ((TextView) findViewById(R.id.pollen)).setText(R.string.pristine);
        ((ImageView) findViewById(R.id.bronx)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener passes a package name read from a string resource. The same
                // pattern repeats for all eight entries.
                openStore(MoreAppsActivity.this, getString(R.string.saatvik));
            }
        });
        ((TextView) findViewById(R.id.vocal)).setText(R.string.does);
        ((ImageView) findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.grove));
            }
        });
        ((TextView) findViewById(R.id.fischer)).setText(R.string.vaijnath);
        ((ImageView) findViewById(R.id.suggest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.sorry));
            }
        });
        ((TextView) findViewById(R.id.passages)).setText(R.string.library);
        ((ImageView) findViewById(R.id.darling)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.rest));
            }
        });
        ((TextView) findViewById(R.id.sane)).setText(R.string.stability);
        ((ImageView) findViewById(R.id.zero)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.kisses));
            }
        });
        ((TextView) findViewById(R.id.paired)).setText(R.string.fawaz);
        ((ImageView) findViewById(R.id.affordable)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.httpd));
            }
        });
        ((TextView) findViewById(R.id.arabian)).setText(R.string.fallen);
        ((ImageView) findViewById(R.id.compensate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.collar));
            }
        });
        ((TextView) findViewById(R.id.pouring)).setText(R.string.conserve);
        ((ImageView) findViewById(R.id.supports)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(MoreAppsActivity.this, getString(R.string.careful));
            }
        });
        // The black colour is replaced at once by the bitmap drawable set on the next lines.
        RelativeLayout rll = (RelativeLayout) findViewById(R.id.mainLL);
        rll.setBackgroundColor(Color.rgb(0, 0, 0));
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.annette));
        rll.setBackgroundDrawable(background);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // Activity's default returns true, so the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the share item is handled here. Other items go to the superclass.
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the package manager for every activity that can open the market: link. The first one
     * belonging to com.android.vending is started explicitly. If none matches, the https store
     * page is opened instead, and that throws ActivityNotFoundException when nothing can view it.
     */
    public static void openStore(Context context, String packageName) {

        Intent appStore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(appStore, 0);
        boolean intentSafe = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ComponentName name = new ComponentName(
                        info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // NEW_TASK lets a non-activity context start the store. CLEAR_TOP and
                // RESET_TASK_IF_NEEDED reuse an existing store task.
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
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }//openStore
}
