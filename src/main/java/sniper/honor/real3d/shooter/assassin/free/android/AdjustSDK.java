/*
 * Reports game events to Adjust. TracePay sends an event with a revenue amount, TraceEvent sends
 * an event with one partner parameter, and Init sets up the Adjust purchase module with a
 * production config.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.AdjustPurchase;

public class AdjustSDK {

	public static void TracePay(String eventToken,double revenue)
	{
		 AdjustEvent adjustEvent = new AdjustEvent(eventToken);
	     // The currency is fixed to USD, so callers must pass revenue already in US dollars.
	     adjustEvent.setRevenue(revenue, "USD");
	     Adjust.trackEvent(adjustEvent);
	}
	
	public static void TraceEvent(String key,String eventToken,String value)
	{		 
		AdjustEvent adjustEvent = new AdjustEvent(eventToken);
	    adjustEvent.addPartnerParameter(key, value);
	    Adjust.trackEvent(adjustEvent);  
	}
	
    public static void Init()
    {
    	ADJPConfig config = new ADJPConfig("YOUR_ADJUST_APP_TOKEN", "production");
        AdjustPurchase.init(config);
    }
}
