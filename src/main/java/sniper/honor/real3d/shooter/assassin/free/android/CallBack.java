/*
 * Base Google Play purchase listener whose paySuccess ignores the purchased SKU.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

public class CallBack implements GooglePlayBillingUtil.PurchaseFinishedListener{
	
	private static String TAG = "GooglePaySDK:";

	public void paySuccess(String skuId)
	{

	}
}
