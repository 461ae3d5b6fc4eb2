// Stand-in for the Google Mobile Ads SDK's rewarded video: loads while online; show() plays the
// loaded video to the end: opened, started, completed, rewarded, closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        MobileAds.answerLoad(context, "rewarded video " + adUnitId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, errorCode -> listener.onRewardedVideoAdFailedToLoad(errorCode));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("MobileAds", "rewarded video shown");
        // In this stub the whole sequence, reward included, always runs at once in one posted
        // task, while the real SDK calls these as the user watches, and a video closed early
        // brings no onRewarded.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }

    public void resume(Context context) {
        Log.i("MobileAds", "rewarded video resume");
    }

    public void pause(Context context) {
        Log.i("MobileAds", "rewarded video pause");
    }

    public void destroy(Context context) {
        Log.i("MobileAds", "rewarded video destroy");
    }
}
