// Stand-in for the Adjust purchase verification SDK, whose server can't be reached from here: a
// purchase is not verified before init and fails verification after it. Only a test's own call to
// passVerification makes it pass.
package com.adjust.sdk.purchase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdjustPurchase {

    private static ADJPConfig config;
    private static boolean passes;

    public static void init(ADJPConfig adjpConfig) {
        config = adjpConfig;
        Log.i("Adjust", "purchase verification for " + config.appToken + " (" + config.environment + ")");
    }

    /** For tests only: whether the verification server accepts purchases. */
    public static void passVerification(boolean pass) {
        passes = pass;
    }

    public static void verifyPurchase(String itemSku, String itemToken, String developerPayload,
            OnADJPVerificationFinished callback) {
        ADJPVerificationState state = config == null ? ADJPVerificationState.ADJPVerificationStateNotVerified
                : passes ? ADJPVerificationState.ADJPVerificationStatePassed
                : ADJPVerificationState.ADJPVerificationStateFailed;
        Log.i("Adjust", "verifyPurchase " + itemSku + " token=" + itemToken + " payload=" + developerPayload
                + ": " + state);
        new Handler(Looper.getMainLooper()).post(() -> callback.onVerificationFinished(new ADJPVerificationInfo(state)));
    }
}
