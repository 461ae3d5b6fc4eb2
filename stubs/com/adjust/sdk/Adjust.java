// Stand-in for the Adjust tracking SDK: logs each event it would send to Adjust's servers.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event);
    }
}
