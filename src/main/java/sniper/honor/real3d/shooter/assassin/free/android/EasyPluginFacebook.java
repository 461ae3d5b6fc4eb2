/*
 * Shares a link through the Facebook share dialog and passes activity results back to the Facebook
 * SDK. init stores the activity. Each shareDialog call builds a new callback manager and dialog,
 * registers callbacks that only log, and shows the link when the dialog can display link content.
 * The activity's onActivityResult must forward its results to onActivityResult here, so the latest
 * manager can deliver them to those callbacks.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class EasyPluginFacebook {

    private static Activity activity;
    static public CallbackManager callbackManager;
    static public ShareDialog shareDialog;

    public static void init(Activity m_activity)
    {
        activity = m_activity;
    }

    public static void shareDialog(String url)
    {
        // Earlier objects are dropped, so only the latest share's manager handles results.
        if(callbackManager!=null)
        {
            callbackManager=null;
        }
        if(shareDialog !=null)
        {
            shareDialog =null;
        }

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("shareDialog","onSuccess");
            }

            @Override
            public void onCancel() {
                Log.d("shareDialog","onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("shareDialog","onError:"+error.getMessage());
            }
        });

        // If link content cannot be shown, the manager and dialog still replace the old ones, but
        // nothing appears.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Returns whether the manager handled the result; before the first shareDialog there is no
     * manager, and nothing is handled.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("TTTT", "Close!!!!!!!!");
        return callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void Close()
    {

        // Only logs. It neither clears the callback manager nor closes the dialog.
        Log.d("TTTT","FacebookBack");
    }
}
