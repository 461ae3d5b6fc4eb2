/*
 * Billing tests that bind GooglePlayBillingUtil to a fake PlayStore through Robolectric's
 * bind-service shadow. A fresh RSA key pair signs purchases. Its public half, base64-encoded, is
 * the key given to InitGooglePay, so purchases signed with its private half verify and those
 * signed with any other key do not. checkout starts a flow, feeds the checkout's own extras back
 * as its result, and returns Unity's answer with the callback name removed.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.adjust.sdk.purchase.AdjustPurchase;
import com.android.vending.billing.PlayStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

public class BillingTest extends AppTest {

    /**
     * Generated once for the class and shared by every test.
     */
    private static final KeyPair KEYS = keys();
    /**
     * java.util.Base64 writes the standard alphabet, which android.util.Base64.DEFAULT decodes.
     */
    private static final String KEY = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());

    private PlayStore store;

    @Before
    public void playStore() {
        store = new PlayStore(app);
        // Binding the intent that GooglePlayBillingUtil uses, package included, hands back this
        // store's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayStore"), store);
    }

    @Test
    public void initHidesTheSplashAndConnectsToBilling() {
        activity.InitGooglePay(KEY, "android-id");
        idle();
        // The splash is gone, leaving only the Unity view in the container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_layout_container)).getChildCount());
        assertTrue(GooglePlayBillingUtil.getInstance().iabInstall);
    }

    @Test
    public void buyAnswersNineWithoutBillingAndTheCheckoutCodeAfterIt() {
        // Before InitGooglePay there is no billing service, so the answer is 9 at once and no
        // checkout opens.
        activity.BuyInGooglePay("gem_100");
        assertEquals("PurchaseCallBack(false|9)", last());
        activity.InitGooglePay(KEY, "android-id");
        idle();
        // payWith has not been called yet, and the checkout result is expected to come back as
        // false|1.
        assertEquals("false|1", checkout(() -> activity.BuyInGooglePay("gem_100"), 13001, "PurchaseCallBack"));
    }

    @Test
    public void subscribeAnswersTheCheckoutCodeAndNothingIsSubscribed() {
        activity.InitGooglePay(KEY, "android-id");
        idle();
        assertEquals("false|1", checkout(() -> activity.Subscription("vip_month"), 13002, "SubscriptionCallBack"));
        // The unpaid checkout leaves the store owning no vip_month subscription.
        assertFalse(activity.QuerySubs("vip_month"));
    }

    @Test
    public void aPaidPurchaseIsVerifiedByAdjustAndConsumed() throws Exception {
        activity.InitGooglePay(KEY, "android-id");
        idle();
        // From here on, the store signs purchases with the matching private key.
        store.payWith(KEYS.getPrivate());
        AdjustSDK.Init();
        // AdjustPurchase decides the verification outcome. With true, the answer carries the
        // purchase JSON after "true|".
        AdjustPurchase.passVerification(true);
        String answer = checkout(() -> activity.BuyInGooglePay("gem_100"), 13001, "PurchaseCallBack");
        assertTrue(answer, answer.startsWith("true|"));
        // substring(5) drops the five characters of "true|".
        JSONObject purchase = new JSONObject(answer.substring(5));
        assertEquals("gem_100", purchase.getString("productId"));
        // developerPayload echoes the androidId that was passed to init.
        assertEquals("android-id", purchase.getString("developerPayload"));
        assertTrue(owned("inapp").isEmpty());

        AdjustPurchase.passVerification(false);
        assertEquals("false|ADJPVerificationStateFailed",
                checkout(() -> activity.BuyInGooglePay("gem_100"), 13001, "PurchaseCallBack"));
        // Even when verification fails, the purchase is consumed and nothing stays owned.
        assertTrue(owned("inapp").isEmpty());
    }

    @Test
    public void aResponseCodeGivenAsLongIsRead() {
        // Runs without InitGooglePay. The Long code 7 still reaches Unity as 7.
        result(13001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7L));
        assertEquals("PurchaseCallBack(false|7)", last());
    }

    @Test
    public void initRecoversOwnedPurchasesWithAGoodSignatureOnly() {
        store.payWith(KEYS.getPrivate()); // bought in an earlier session that ended before its result
        // Calling the store directly records gem_good as owned, without any result reaching the
        // activity.
        store.getBuyIntent(3, app.getPackageName(), "gem_good", "inapp", "android-id");
        // A fresh key pair signs gem_forged, so its signature does not verify against KEY.
        store.payWith(keys().getPrivate());
        store.getBuyIntent(3, app.getPackageName(), "gem_forged", "inapp", "android-id");

        activity.InitGooglePay(KEY, "android-id");
        idle();
        assertTrue(heard().contains("RecoveryPlayerConsume(gem_good)"));
        assertFalse(heard().contains("RecoveryPlayerConsume(gem_forged)"));
        // The forged purchase is never consumed, so it stays owned.
        assertEquals(List.of("gem_forged"), owned("inapp"));
    }

    @Test
    public void querySubsIsTrueForAnOwnedSubscription() {
        activity.InitGooglePay(KEY, "android-id");
        idle();
        store.payWith(KEYS.getPrivate());
        activity.Subscription("vip_month");
        // QuerySubs asks the store synchronously, so the paid subscription is owned right after
        // Subscription with no result delivered.
        assertTrue(activity.QuerySubs("vip_month"));
    }

    /** Runs a call that opens the checkout, returns the checkout's extras, and gives Unity's answer. */
    private String checkout(Runnable call, int requestCode, String callBack) {
        call.run();
        ShadowActivity.IntentForResult checkout = opened();
        assertEquals(requestCode, checkout.requestCode);
        // Feeding back the checkout's own extras gives the activity the store's response code,
        // purchase data and signature.
        result(requestCode, Activity.RESULT_OK, new Intent().putExtras(checkout.intent));
        String last = last();
        assertTrue(last, last.startsWith(callBack + "("));
        // For example, "PurchaseCallBack(false|1)": the callback name is 16 characters, so the
        // slice runs from index 17 to just before the closing parenthesis, giving "false|1".
        return last.substring(callBack.length() + 1, last.length() - 1);
    }

    private List<String> owned(String type) {
        // A null continuation token reads only the first page.
        return store.getPurchases(3, app.getPackageName(), type, null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    }

    private static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
