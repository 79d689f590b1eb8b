/*
 * Shows a fullscreen "ad is loading" message for a caller-given number of milliseconds, then
 * returns RESULT_OK with an empty "result" extra and closes. The wait comes from the "kinetics"
 * long extra and drives a CountDownTimer whose onFinish sets the result. onDestroy cancels the
 * timer so finish is not called on a destroyed activity.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class encounters extends Activity {

    Bundle extras;
    long duration;
    CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras at all the wait is zero, so the timer finishes almost at once.
            duration = 0;
        } else {
            // Bundle.getLong returns 0 when "kinetics" is absent, which gives the same immediate
            // finish.
            duration = extras.getLong("kinetics");
        }

        // The window feature must be requested before setContentView below, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(params);

        textView.setText("Please wait, ad is loading...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, textParams);

        setContentView(layout);
        // Because the tick interval equals the full duration, onTick does nothing useful and only
        // onFinish matters.
        timer = new CountDownTimer(this.duration, duration) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent = new Intent();
                intent.putExtra("result", "");
                // The caller always gets OK with an empty result extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        }.start();
    }

    protected void onDestroy() {
        // If the user leaves early, cancelling stops onFinish from running, and the caller gets
        // the default RESULT_CANCELED.
        timer.cancel();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
