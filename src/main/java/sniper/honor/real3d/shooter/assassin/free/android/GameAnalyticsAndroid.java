/*
 * Thin static bridge to the GameAnalytics SDK. init stores the activity and sets the build version
 * before initializing the SDK. The other methods pass design and business events straight through.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;

public class GameAnalyticsAndroid {

    /**
     * Set only by init and read by addBusinessEventWithCurrency to look up a string resource, so
     * init must run before any business event is sent.
     */
    private static Activity activity;

    public static void init(Activity mActivity,String version){
        activity = mActivity;
        Log.d("GameAnalyticsAndroid","获取到的版本号是:"+version);
        GameAnalytics.configureBuild(version);
        GameAnalytics.initializeWithGameKey(activity, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
    }

    public static void addDesignEventWithEventId(String eventID){
        GameAnalytics.addDesignEventWithEventId(eventID);
    }

    public static void addDesignEventWithEventId(String eventID, int value ){
        GameAnalytics.addDesignEventWithEventId(eventID,value);
    }

    public static void addDesignEventWithEventId(String eventID, float value ){
        GameAnalytics.addDesignEventWithEventId(eventID,value);
    }

    /**
     * Every purchase is tagged with the google_play store and signed with the PRODUCT_64_KEY
     * string resource from the stored activity.
     */
    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemID, String cartType,  String receipt){
        //GooglePlay 支付
        GameAnalytics.addBusinessEventWithCurrency(currency,amount,  itemType,  itemID, cartType,  receipt,"google_play", activity.getString(R.string.PRODUCT_64_KEY));
    }
}
