// Stand-in for the Play Store's billing service on this device. It answers unpaid: billing is
// supported, nothing is owned, and each checkout returns RESPONSE_CODE 1. Only a test's own call to
// payWith makes checkouts paid: signed purchase data, owned until consumed.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayStore extends IInAppBillingService.Stub {

    private final Context context;
    private final List<String[]> owned = new ArrayList<>(); // {type, sku, data, signature, token}
    private PrivateKey signingKey;
    private int checkouts;

    public PlayStore(Context context) {
        this.context = context;
    }

    /** For tests only: checkouts from now on are paid and signed with this key. */
    public void payWith(PrivateKey key) {
        signingKey = key;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && (type.equals("inapp") || type.equals("subs")) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        for (String[] purchase : owned) {
            if (purchase[1].equals(sku)) {
                return response(7);
            }
        }
        Intent checkout = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", 1);
        if (signingKey != null) {
            String token = UUID.randomUUID().toString();
            try {
                String data = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", packageName).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
                Signature signer = Signature.getInstance("SHA1withRSA");
                signer.initSign(signingKey);
                signer.update(data.getBytes(StandardCharsets.UTF_8));
                String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
                checkout.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                        .putExtra("INAPP_DATA_SIGNATURE", signature);
                // The purchase is owned from here, before the checkout screen returns, so a
                // cancelled checkout still leaves it owned. On Google Play a purchase is owned
                // only once checkout completes.
                owned.add(new String[] {type, sku, data, signature, token});
            } catch (JSONException | GeneralSecurityException e) {
                return response(6);
            }
        }
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, ++checkouts, checkout, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : owned) {
            if (purchase[0].equals(type)) {
                skus.add(purchase[1]);
                data.add(purchase[2]);
                signatures.add(purchase[3]);
            }
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (String[] purchase : owned) {
            if (purchase[0].equals("inapp") && purchase[4].equals(purchaseToken)) {
                owned.remove(purchase);
                return 0;
            }
        }
        return 8;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
