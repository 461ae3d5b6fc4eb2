/*
 * Tests Play Games sign-in and saved games through MainActivity and GooglePlay, checking the Unity
 * callback each step ends with. Interactive sign-in goes through the screen opened with
 * GooglePlay.RC_SIGN_IN. An OK result carrying an account name signs in, after which saves
 * round-trip through the snapshots client under the snapshot named record. The test also builds a
 * save conflict from a second client and checks that the next save still succeeds.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class GooglePlayTest extends AppTest {

    @Test
    public void silentSignInFailsUntilTheSignInScreenReturnsAnAccount() {
        // No account has signed in yet, so the silent sign-in fails.
        activity.Login();
        idle();
        assertEquals("LoginFailCallBack()", last());
        activity.HandLogin();
        idle();
        assertEquals(GooglePlay.RC_SIGN_IN, opened().requestCode);
        // A cancelled screen with no data counts as a failed sign-in.
        result(GooglePlay.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals("LoginFailCallBack()", last());
        assertFalse(activity.IsLogined());

        activity.HandLogin();
        idle();
        ShadowActivity.IntentForResult signIn = opened();
        // Echoing the screen's own extras back as an OK result makes the sign-in succeed.
        result(signIn.requestCode, Activity.RESULT_OK, new Intent().putExtras(signIn.intent));
        assertEquals("LoginSuccessCallBack()", last());
        assertTrue(activity.IsLogined());
        activity.Login();
        idle();
        // Once an account is signed in, the silent sign-in succeeds as well.
        assertEquals("LoginSuccessCallBack()", last());
    }

    @Test
    public void savesAreLoadedBackAndTheSavesScreenClosesQuietly() {
        // While signed out, both calls only show a toast, hence two toasts and no screen opened
        // for a result.
        GooglePlay.ShowSavedGamesUI();
        activity.SaveGameDataToServer("x".getBytes(StandardCharsets.UTF_8));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please log in and try again...", ShadowToast.getTextOfLatestToast());
        assertNull(opened());

        // A random address gives each run an account with no saves.
        signInAs(UUID.randomUUID() + "@example.com");
        // Each save is read back before the next one, so the second load shows that the first save
        // was replaced.
        for (String save : List.of("level=3", "level=4")) {
            activity.SaveGameDataToServer(save.getBytes(StandardCharsets.UTF_8));
            idle();
            assertEquals("SaveFileSuccessCallBack()", last());
            activity.GetGameDataFromServer();
            idle();
            assertEquals("DownloadRecordFileSuccessCallBack(" + save + ")", last());
        }

        // Another device commits over a newer revision than it opened: a conflict that a save resolves.
        SnapshotsClient otherDevice = Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
        // Both opens see the same revision. Committing the first moves it on, so committing the
        // second lands on a newer revision than it opened.
        Snapshot first = otherDevice.open("record", true).getResult().getData();
        Snapshot second = otherDevice.open("record", true).getResult().getData();
        otherDevice.commitAndClose(first, new SnapshotMetadataChange.Builder().build());
        otherDevice.commitAndClose(second, new SnapshotMetadataChange.Builder().build());
        // This save has to resolve the conflict and still report success, and the load after it
        // returns the new contents.
        activity.SaveGameDataToServer("level=5".getBytes(StandardCharsets.UTF_8));
        idle();
        assertEquals("SaveFileSuccessCallBack()", last());
        activity.GetGameDataFromServer();
        idle();
        assertEquals("DownloadRecordFileSuccessCallBack(level=5)", last());

        GooglePlay.ShowSavedGamesUI();
        idle();
        assertEquals(GooglePlay.RC_SAVED_GAMES, opened().requestCode);
        // The cancelled result must be handled without throwing. No callback is checked
        // afterwards.
        result(GooglePlay.RC_SAVED_GAMES, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void loadBeforeAnySaveGivesEmptyContents() {
        signInAs(UUID.randomUUID() + "@example.com");
        activity.GetGameDataFromServer();
        idle();
        // Empty parentheses: with nothing saved, the success callback carries empty contents
        // rather than an error.
        assertEquals("DownloadRecordFileSuccessCallBack()", last());
    }

    private void signInAs(String account) {
        activity.HandLogin();
        idle();
        // The result carries only KEY_ACCOUNT_NAME, which the sign-in handling reads as the
        // account.
        result(opened().requestCode, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
    }
}
