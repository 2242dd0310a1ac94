package com.dradania.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the song that AdapterMenu passes on: its title and artist in the action bar, its link in
 * a WebView.
 */
public class PlayLyricsAselole extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlyricsaselole);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra(MainActivityAselole.JUDUL));
        getSupportActionBar().setSubtitle(intent.getStringExtra(MainActivityAselole.SUB));

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setUserAgentString(MainActivityAselole.USER_AGENT);
        // Links open inside the app, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(MainActivityAselole.LINK));
    }
}
