/*
 * Static pass-throughs to OneSignal: posting a notification JSON with a response handler, and
 * reading this device's subscription user id.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import com.onesignal.OneSignal;

public class OneSingleSDK {
    public static void Post(String msg, OneSignal.PostNotificationResponseHandler handler){
        OneSignal.postNotification( msg, handler);
    }

    public static String GetUserId(){
        OneSignal.PermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        return status.getSubscriptionStatus().getUserId();
    }
}
