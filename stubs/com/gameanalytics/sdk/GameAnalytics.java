// Stand-in for the GameAnalytics SDK: logs each event it would send to GameAnalytics' servers.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {

    private static final String TAG = "GameAnalytics";

    public static void configureBuild(String build) {
        Log.i(TAG, "configureBuild " + build);
    }

    /**
     * This only logs the game key and ignores the activity and the secret key, whereas
     * GameAnalytics starts its SDK with them.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "initializeWithGameKey " + gameKey);
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.i(TAG, "design " + eventId);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        Log.i(TAG, "design " + eventId + " value=" + value);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
            String cartType, String receipt, String store, String signature) {
        Log.i(TAG, "business " + currency + " " + amount + " itemType=" + itemType + " itemId=" + itemId
                + " cartType=" + cartType + " receipt=" + receipt + " store=" + store + " signature=" + signature);
    }
}
