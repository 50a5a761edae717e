/*
 * Lists saved items through a CollectionAdapter. When one is picked, it opens a full-screen dialog
 * showing its image, with buttons to share it, rate the app or see more apps. onCreate sets the
 * layout, locks portrait, builds the list and then loads an interstitial and a banner. The
 * interstitial is shown when the activity finishes, if one has loaded by then.
 */
package com.dallatra.fancytextfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.attrs.AdRequestFactory;

import utils.AppConstants;
import utils.AppUtils;
import s1.CollectionAdapter;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MyCollectionActivity extends Activity {

    /**
     * Passed to the adapter and used to choose the header text; read only in setupList.
     */
    private boolean collageMode;
    private TextView headerView;
    private InterstitialAd mInterstitialAd;

    /**
     * Binds the header and the list. The anonymous adapter subclass overrides onItemSelected to
     * open the item's dialog.
     */
    private void setupList() {

        headerView = (TextView) findViewById(R.id.headerTextView1);
        if(collageMode) {
            headerView.setText("Collage Collection");
        }

        ListView listView = (ListView) findViewById(R.id.listView1);

        // A new dialog is built on each selection, showing the Drawable that the adapter hands in.
        CollectionAdapter listAdapter = new CollectionAdapter(getApplicationContext(), 0, collageMode){

            @Override
            public void onItemSelected(String path, final Uri uri, Drawable collage) {
                final Dialog dialog = new Dialog(MyCollectionActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.save_dialog);
                ImageView afterSaveMainImage = (ImageView) dialog.findViewById(R.id.afterSaveMainImage);
                afterSaveMainImage.setImageDrawable(collage);

                final ImageButton imageButtonShare = (ImageButton) dialog.findViewById(R.id.imageButtonShareCollage);
                imageButtonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The image travels by Uri in EXTRA_STREAM, typed image/jpeg, alongside
                        // AppConstants.SHARE_TEXT.
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                        intent.setType("image/jpeg");
                        // Dismissed before the chooser starts, so the dialog is already gone when
                        // the user comes back.
                        dialog.dismiss();
                        MyCollectionActivity.this.startActivity(Intent.createChooser(intent,
                                MyCollectionActivity.this.getResources().getString(R.string.share_collage)));
                    }
                });

                final ImageButton imageButtonRateApp = (ImageButton) dialog.findViewById(R.id.imageButtonRateApp);
                imageButtonRateApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true for the rate button and false for the more-apps button;
                        // AppUtils.openAppLink decides what each opens.
                        AppUtils.openAppLink(MyCollectionActivity.this, true);
                    }
                });
                final ImageButton imageButtonMoreApps = (ImageButton) dialog.findViewById(R.id.imageButtonMoreApps);
                imageButtonMoreApps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openAppLink(MyCollectionActivity.this, false);
                    }
                });

                dialog.show();
            }

        };

        listView.setAdapter(listAdapter);
    }

    /**
     * Adds a banner to adViewLayout, kept at GONE until onAdLoaded makes it visible, so a failed
     * load leaves no gap. Here loadAd is called before the view is attached.
     */
    private void loadBannerAd() {
        LinearLayout bannerAdlayout = (LinearLayout) findViewById(R.id.adViewLayout);
        final AdView bannerAdView = new AdView(MyCollectionActivity.this);
        bannerAdView.setAdUnitId("YOUR_COLLECTION_BANNER_AD_UNIT_ID");
        bannerAdView.setAdSize(AppUtils.getAdSize(this));
        //Set the visibility as gone and when ad is loaded make it visible
        bannerAdView.setVisibility(View.GONE);

        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.requestLayout();
            }
        });
        bannerAdView.loadAd(AdRequestFactory.create(this));

        bannerAdlayout.addView(bannerAdView);
    }

    /**
     * Requests one interstitial. The field stays null until it loads and is reset after the ad is
     * dismissed or fails to show. This class makes no second load, so at most one interstitial is
     * shown per activity instance.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(this,"YOUR_COLLECTION_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded (InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Logs the SDK's reason for the failed load.
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    /**
     * Each finish first shows a loaded interstitial, including finishes from the default Back
     * handling; with no ad loaded it just finishes.
     */
    @Override
    public void finish() {
        showInterstitialAd();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        // Locked after the layout is set; a rotation would otherwise recreate the activity and run
        // onCreate's ad loads again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupList();
        loadInterstitialAd();
        loadBannerAd();

    }

}
