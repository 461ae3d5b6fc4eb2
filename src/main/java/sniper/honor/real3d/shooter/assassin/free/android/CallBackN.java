/*
 * Purchase listener that logs each successful SKU and forwards it to the Unity object
 * UACommunication as a RecoveryPlayerConsume message.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class CallBackN extends CallBack {
	
	@Override
	public void paySuccess(String skuId)
	{
		Log.d("GoooglePlayCallBack", "I#####################!GoooglePlayCallBack"+skuId);
		UnityPlayer.UnitySendMessage("UACommunication","RecoveryPlayerConsume",skuId);
	}
}
