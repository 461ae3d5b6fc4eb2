// Stand-in for Google sign-in (a Google Play services service) on this device: no account is
// signed in until the sign-in screen returns one.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    /** The account signed in on this device, or null. */
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // This stub keeps the account only in memory for the life of the process, unlike Google
        // sign-in, which remembers the last account across restarts.
        return account;
    }

    /** Reads the sign-in screen's result: its account signs in; no account means it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(12501))); // sign-in cancelled
        }
        account = new GoogleSignInAccount(email);
        return Tasks.forResult(account);
    }
}
