// Stand-in for the Google Mobile Ads SDK (old API) entry point. Ads served here load while the
// device has an active network and fail with a network error otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.function.IntConsumer;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This makes a new RewardedVideoAd on each call, while the SDK returns one shared
        // instance.
        return new RewardedVideoAd(context);
    }

    public static void setAppMuted(boolean muted) {
        Log.i("MobileAds", "setAppMuted " + muted);
    }

    /** Answers the load of an ad on the main thread: loaded while online, else the network error. */
    public static void answerLoad(Context context, String ad, Runnable loaded, IntConsumer failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                Log.i("MobileAds", ad + " loaded");
                loaded.run();
            } else {
                Log.i("MobileAds", ad + " failed to load: error " + AdRequest.ERROR_CODE_NETWORK_ERROR);
                failed.accept(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
