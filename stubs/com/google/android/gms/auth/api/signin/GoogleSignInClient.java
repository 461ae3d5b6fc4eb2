// Stand-in for the Google sign-in client: silent sign-in succeeds only for the account signed in on
// this device; the sign-in screen offers the device's player account.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(GoogleSignIn.account);
    }

    public Intent getSignInIntent() {
        // This always offers the same fixed account name, while the real sign-in screen lets the
        // user choose one of the device's accounts.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com");
    }

    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }
}
