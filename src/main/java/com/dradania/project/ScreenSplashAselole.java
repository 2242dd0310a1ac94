package com.dradania.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Launch screen. It shows the app icon for a moment, then opens HomeActivityAselole. It also holds
 * the ad settings that the other screens read.
 */
public class ScreenSplashAselole extends AppCompatActivity {

    /** The ad network: "fb" for Audience Network, any other value for Google. */
    public static String active = "google";
    public static String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String ads_banner = "ca-app-pub-0000000000000000/0000000001";
    public static String ads_inter = "ca-app-pub-0000000000000000/0000000002";
    /** Row taps between two interstitials; adCount counts them. */
    public static int adShow = 3;
    public static int adCount = 0;

    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        setContentView(icon);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ScreenSplashAselole.this, HomeActivityAselole.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
