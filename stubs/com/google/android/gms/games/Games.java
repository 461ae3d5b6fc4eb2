// Stand-in for Google Play Games: hands out the Saved Games client of a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        if (account == null) {
            throw new NullPointerException("Saved Games need a signed-in account");
        }
        return new SnapshotsClient(account);
    }
}
