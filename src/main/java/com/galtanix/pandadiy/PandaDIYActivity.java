/*
 * Main screen of the panda face builder. It uses the face view and buttons inherited from
 * BaseActivity, plugs in the panda face composer and button icons, and adds a banner ad two
 * seconds after creation. The ad view's pause, resume and destroy follow the activity lifecycle,
 * and each is guarded against a null view.
 */
package com.galtanix.pandadiy;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galtanix.commons.async.AsyncUtil;
import com.galtanix.commons.crypto.HashUtil;
import com.galtanix.diycommon.AppHelper;
import com.galtanix.diycommon.BaseActivity;

public class PandaDIYActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected Dialog createDialog() {
        return AppHelper.createDialog(this, R.string.app_name, R.drawable.ic_launcher, null);
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity finishes when the MD5 of the app name string differs from this fixed
        // digest.
        if (!HashUtil.md5(getString(R.string.app_name)).equals("b2d7ac8503846e0b108417b2e389094c")) {
            finish();
        }

        // layout widgets
        faceView.setDrawable(new PandaFaceView(this));
        faceButton.setImageResource(R.drawable.ic_face);
        eyesButton.setImageResource(R.drawable.ic_eyes);
        mouthButton.setImageResource(R.drawable.ic_mouth);

        // ad
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder().build();

        // The ad view is attached to ad_layout and loaded only after the 2000 ms delay, so until
        // then the lifecycle calls act on a view that is not yet attached.
        AsyncUtil.postDelayed(this, 2000L, new Runnable() {
            @Override
            public void run() {
                ((LinearLayout) findViewById(R.id.ad_layout)).addView(adView);
                adView.loadAd(adRequest);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    static {
        // Runs once when the class loads, so the helper is configured before any onCreate; the
        // last argument is a regular expression matching names such as panda0001.png, with exactly
        // four digits.
        AppHelper.configure("/PandaDIY", "panda", "^panda\\d{4}\\.png$");
    }
}
