/*
 * Bridges the Unity game to the Play Store's in-app billing service, API version 3, through one
 * shared instance. init binds to the store's billing service. When the connection arrives, it
 * checks in-app support and, if supported, consumes any owned purchases whose signatures verify,
 * reporting each to purchaseFinishedListener. The two launch methods open the store checkout for a
 * result with request codes 13001 or 13002, and the hosting activity must pass results on to
 * onActivityResult, which consumes verified in-app purchases. service and iabInstall are set by
 * the connection callbacks and cleared by onDestroy, so any call made before the connection
 * arrives sees a null service.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing (API 3) over the Play Store's billing service: connects, recovers
 * owned purchases, launches purchase and subscription checkouts and checks their signatures.
 */
public class GooglePlayBillingUtil {

    private static final String TAG = "GooglePlayBillingUtil";
    private static final int API_VERSION = 3;
    /**
     * onActivityResult claims these request codes, so the hosting activity must not start any
     * other screen for a result with the same values.
     */
    static final int RC_PURCHASE = 13001;
    static final int RC_SUBSCRIPTION = 13002;

    /**
     * Static, so it outlives repeated init calls. When it is null, recovered purchases are still
     * consumed but never reported.
     */
    public static PurchaseFinishedListener purchaseFinishedListener;
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static GooglePlayBillingUtil instance;

    /** True once the billing service is connected and supports in-app purchases. */
    public boolean iabInstall = false;

    private Activity activity;
    /**
     * Base64 of the X.509-encoded RSA public key that verify checks signatures against. It is
     * decoded again on every check.
     */
    private String base64Key;
    /**
     * Sent as the developer payload of every buy intent, so it comes back inside the purchase
     * data.
     */
    private String androidId;
    /**
     * Null until the connection callback delivers the binder, and null again after a disconnect or
     * onDestroy.
     */
    private IInAppBillingService service;
    /**
     * Kept so onDestroy can unbind it. Null while nothing is bound.
     */
    private ServiceConnection connection;

    /**
     * Receives the sku of each purchase that is recovered and consumed at connect time.
     */
    public interface PurchaseFinishedListener {
        void paySuccess(String skuId);
    }

    public static synchronized GooglePlayBillingUtil getInstance() {
        if (instance == null) {
            instance = new GooglePlayBillingUtil();
        }
        return instance;
    }

    /**
     * Calling init again first unbinds the previous connection through onDestroy, so two bindings
     * are never left open. Binding is asynchronous, so service stays null until onServiceConnected
     * runs.
     */
    public void init(Activity activity, String base64Key, String androidId) {
        onDestroy();
        this.activity = activity;
        this.base64Key = base64Key;
        this.androidId = androidId;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The stub wraps the binder for remote calls. A null result leaves iabInstall
                // false and skips recovery.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    Log.w(TAG, "billing service unavailable");
                    return;
                }
                try {
                    // isBillingSupported answers 0 when in-app items are supported. Any other code
                    // leaves iabInstall false and skips recovery.
                    iabInstall = service.isBillingSupported(API_VERSION, packageName(), "inapp") == 0;
                    Log.d(TAG, "in-app billing supported: " + iabInstall);
                    if (iabInstall) {
                        // Recovery runs right after connecting, so purchases paid for in a session
                        // that ended before its result are still delivered.
                        recoverPurchases();
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "billing service failed", e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing both makes later launches answer 9 and QuerySubs return false until the
                // service reconnects.
                service = null;
                iabInstall = false;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, which bindService requires on newer
        // Android versions.
        intent.setPackage("com.android.vending");
        // bindService returns false when no matching service exists. The connection is then
        // dropped so that onDestroy does not try to unbind it.
        if (!activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, "billing service not found");
            connection = null;
        }
    }

    /** Owned in-app purchases whose signature verifies are consumed and handed to the listener. */
    private void recoverPurchases() throws RemoteException {
        // A null token asks for the first page. Each page's INAPP_CONTINUATION_TOKEN asks for the
        // next, and the loop ends when a page gives none.
        String token = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, packageName(), "inapp", token);
            // A non-zero code stops recovery, and any later pages are left unread.
            if (responseCode(owned) != 0) {
                return;
            }
            // The three lists are parallel: index i in each describes the same purchase.
            ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < data.size(); i++) {
                // Order matters here. A purchase is consumed only after its signature verifies,
                // and the listener hears only about purchases whose consume answered 0. A purchase
                // with a forged signature fails verify and stays owned.
                if (verify(data.get(i), signatures.get(i)) && consume(data.get(i))
                        && purchaseFinishedListener != null) {
                    purchaseFinishedListener.paySuccess(skus.get(i));
                }
            }
            token = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (token != null);
    }

    public void callLaunchPurchaseFlow(String sku) {
        launch(sku, "inapp", RC_PURCHASE, "PurchaseCallBack");
    }

    public void callLaunchSubscriptionPurchaseFlow(String sku) {
        launch(sku, "subs", RC_SUBSCRIPTION, "SubscriptionCallBack");
    }

    /** Starts the checkout; any answer other than 0 goes to Unity at once as "false|code". */
    private void launch(String sku, String type, int requestCode, String callBack) {
        // 9 is the answer when no service is connected, because the checkout is then never
        // requested.
        int code = 9;
        try {
            if (service != null) {
                Bundle buy = service.getBuyIntent(API_VERSION, packageName(), sku, type, androidId);
                code = responseCode(buy);
                if (code == 0) {
                    PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
                    // The store screen's result comes back through the activity's onActivityResult
                    // with this request code. The early return means nothing is sent to Unity at
                    // this point.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                            new Intent(), 0, 0, 0);
                    return;
                }
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            Log.e(TAG, "launch " + sku + " failed", e);
            // Any remote or send failure is reported as 6.
            code = 6;
        }
        // For example, a store answer of 1 sends "false|1" to the callBack method of the
        // UACommunication object.
        UnityPlayer.UnitySendMessage("UACommunication", callBack, "false|" + code);
    }

    /**
     * Claims the checkout results (13001, 13002) and consumes a successful in-app purchase whose
     * signature verifies.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the caller handle other request codes itself.
        if (requestCode != RC_PURCHASE && requestCode != RC_SUBSCRIPTION) {
            return false;
        }
        // Subscriptions, cancelled checkouts and non-zero response codes pass through without
        // consuming, yet the caller still receives true.
        if (requestCode == RC_PURCHASE && resultCode == Activity.RESULT_OK && data != null
                && responseCode(data.getExtras()) == 0) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                // Consuming lets the same in-app product be bought again. An unverified purchase
                // stays owned.
                consume(purchaseData);
            }
        }
        return true;
    }

    /**
     * Reads only the first page of owned subscriptions (no continuation token) and does not check
     * signatures. Returns false when disconnected, on a non-zero code, on a missing list or on a
     * remote failure.
     */
    public boolean QuerySubs(String sku) {
        if (service == null) {
            return false;
        }
        try {
            Bundle owned = service.getPurchases(API_VERSION, packageName(), "subs", null);
            // The list is read before the code is checked. A null list from a failed query is
            // caught by the skus != null test.
            ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            return responseCode(owned) == 0 && skus != null && skus.contains(sku);
        } catch (RemoteException e) {
            Log.e(TAG, "QuerySubs failed", e);
            return false;
        }
    }

    /**
     * Also runs at the start of init. With nothing bound, it only clears the state.
     */
    public void onDestroy() {
        if (connection != null) {
            activity.unbindService(connection);
            connection = null;
        }
        service = null;
        iabInstall = false;
    }

    private boolean consume(String purchaseData) {
        try {
            // consumePurchase takes the purchase token from the JSON purchase data. Missing or
            // malformed data counts as a failed consume.
            String token = new JSONObject(purchaseData).getString("purchaseToken");
            int code = service.consumePurchase(API_VERSION, packageName(), token);
            Log.d(TAG, "consume " + token + ": " + code);
            // Only code 0 counts as consumed. Any other code is logged with the token.
            return code == 0;
        } catch (JSONException | RemoteException e) {
            Log.e(TAG, "consume failed", e);
            return false;
        }
    }

    /** Checks the purchase data's SHA1withRSA signature against the base64 X.509 public key. */
    private boolean verify(String signedData, String signature) {
        // A missing purchase or signature fails before the key is touched.
        if (signedData == null || signature == null) {
            return false;
        }
        try {
            // The key is decoded and parsed anew on every check. A malformed key throws, and the
            // broad catch below turns that into false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            // The signature is base64 as well. Invalid base64 throws IllegalArgumentException,
            // which is caught below as false.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "signature check failed", e);
            return false;
        }
    }

    private String packageName() {
        return activity.getPackageName();
    }

    /** RESPONSE_CODE may come as an Integer or a Long; a missing one means 0 (OK). */
    private static int responseCode(Bundle bundle) {
        // A null bundle also counts as 0. A Long extra of 7 reads as 7 through Number.intValue.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        return code == null ? 0 : ((Number) code).intValue();
    }
}
