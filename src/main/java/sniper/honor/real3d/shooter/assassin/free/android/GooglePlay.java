/*
 * Connects a Unity game to Google Play Games sign-in and Saved Games through static methods that
 * share one activity and one sign-in client, both set by Init, which must run before any other
 * call. Sign-in checks rely on the cached last signed-in account, and login tries a silent sign-in
 * before falling back to the interactive sign-in screen. Saving and loading both open the single
 * snapshot named by mCurrentSaveName and create it if absent. Outcomes reach the Unity object
 * UACommunication as UnitySendMessage callbacks, while the sign-in and saved-games screens return
 * to the activity under RC_SIGN_IN and RC_SAVED_GAMES.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

/**
 * Google Play Games sign-in and Saved Games helper. Results are reported
 * to Unity through UnityPlayer.UnitySendMessage.
 */

public class GooglePlay
{

    /**
     * Reassigned from the current account on each save and picker call, then read by the conflict
     * handler and by writeSnapshot, so a save commits with whichever client was assigned last.
     */
    private static SnapshotsClient snapshotsClient;
    /**
     * Request codes passed to startActivityForResult so that the activity's result handler can
     * tell the saved-games picker apart from the sign-in screen.
     */
    public static final int RC_SAVED_GAMES = 9002;
    public static final int RC_SIGN_IN = 9001;

    // Client used to sign in with Google APIs
    public static GoogleSignInClient mGoogleSignInClient;

    private static String TAG = "GooglePlay";

    // Name of the snapshot used for saving and loading.
    private static String mCurrentSaveName = "record";

    /**
     * Used by every method as the Context for clients, toasts and listeners, and as the activity
     * that launches screens; it stays null until Init runs.
     */
    public static MainActivity context;

    public static void Init(MainActivity activity)
    {
        context = activity;
        // Requests games sign-in plus the Drive app-folder scope, which Saved Games needs to store
        // snapshots, and the user ID.
        mGoogleSignInClient = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Drive.SCOPE_APPFOLDER).requestId().build());
    }

    /**
     * Returns whether the current user is signed in.
     * @return True if signed in, false if not.
     */
    public static boolean IsSignedIn() {
       
        // Only checks that a cached account exists; it does not confirm that the account still
        // holds the app-folder scope.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /**
     * Starts a silent sign in process if the user is not signed in yet.
     * The result is reported via a callback.
     */
    public static void SignInSilently() {
        // When an account is already cached nothing happens, so Unity gets no callback in that
        // case.
        if (!IsSignedIn()) {
            StartSignInIntent();
        }
    }

    public static void StartSignInIntent() {

          // Never shows any UI. The result reaches Unity only as LoginSuccessCallBack or
          // LoginFailCallBack with an empty message, and because the listener is bound to the
          // activity it is dropped if the activity stops first.
          mGoogleSignInClient.silentSignIn().addOnCompleteListener(context, new OnCompleteListener<GoogleSignInAccount>() {
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {

                if (task.isSuccessful()) {
                    UnityPlayer.UnitySendMessage("UACommunication", "LoginSuccessCallBack", "");
                } else {
                    UnityPlayer.UnitySendMessage("UACommunication", "LoginFailCallBack", "");
                }
            }
        });
    }

    /**
     * When the silent sign-in fails, we need to manually login.
     * We use a Intent method, which pops up the Login UI automatically.
     */
    public static void StartLogin()
    {
        // Same silent attempt as StartSignInIntent, but a failure sends no callback. Instead it
        // launches the interactive sign-in screen, whose result arrives in the activity's
        // onActivityResult under RC_SIGN_IN.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(context, new OnCompleteListener<GoogleSignInAccount>()
        {
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {

                if (task.isSuccessful()) {
                    UnityPlayer.UnitySendMessage("UACommunication", "LoginSuccessCallBack", "");

                } else {      
                    context.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
                   
                }
            }
        });


    }

    /**
     * Signs the current user out.
     */
    public static void signOut()
    {
        Log.d(TAG, "signOut()");

        // Returns early when no account is cached. Even after a real sign-out the result is only
        // logged, and Unity is never notified.
        if (!IsSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(context,
                new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));


                    }
                });
    }






    public static void SaveData(byte[] data, Bitmap coverImage, String desc)
    {
        // Without a cached account no snapshot client can be built, so the user sees a toast and
        // Unity gets no callback.
        if (!IsSignedIn())
        {
            Toast.makeText(context, "Please log in and try again...", Toast.LENGTH_SHORT).show();
            return;
        }


        snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
        
        // Passing true for createIfNotFound creates the record snapshot on the first save.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open_task = snapshotsClient.open(
                mCurrentSaveName, true);

        open_task.addOnSuccessListener(

                new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
                        try
                        {
                            // On a conflict, the conflicting snapshot is chosen to resolve it, and the
                            // new data is written into the resolved snapshot that this listener gets back.
                            if(result.isConflict())
                            {
                                SnapshotsClient.SnapshotConflict conflict = result.getConflict();
                                // Passing this re-runs the same listener with the resolution's
                                // result. If that result is again a conflict, the listener
                                // resolves it again, until plain data arrives.
                                snapshotsClient.resolveConflict(conflict.getConflictId(), conflict.getConflictingSnapshot()).addOnSuccessListener(this);
                                return;
                            }
                            else {
                                writeSnapshot(result.getData(),data,coverImage,desc);
                            }
                        } catch (IllegalStateException ex) {
                            // An IllegalStateException from the snapshot calls is only logged, so
                            // Unity receives neither the success nor the failure callback.
                            Log.e(TAG,ex.getMessage());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(@NonNull Exception exception) {
                Log.d(TAG, "保存数据失败："+exception.getMessage());
                // Attached only to the first open task, so Unity receives the exception message
                // only when that open fails.
                UnityPlayer.UnitySendMessage("UACommunication", "SaveFileFauilCallBack", exception.getMessage());
            }
        });
    }

    /**
     * Writes the data into the snapshot and commits it with the given
     * cover image and description.
     */
    private static Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot,
                                                         byte[] data, Bitmap coverImage, String desc) {

        // Set the data payload for the snapshot.
        snapshot.getSnapshotContents().writeBytes(data);

        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

         // The client is fetched again from the current account just before committing.
         snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));

        // Committing writes the bytes together with the cover image and description, then closes
        // the snapshot, so it cannot be reused afterwards.
        Task<SnapshotMetadata> commitAndCloseTask =
                snapshotsClient.commitAndClose(snapshot, metadataChange);
        // SaveData ignores the returned task, so completion is reported only through these two
        // Unity callbacks.
        return commitAndCloseTask.addOnSuccessListener(new OnSuccessListener<SnapshotMetadata>() {
            public void onSuccess(SnapshotMetadata snapshotMetadata) {
                Log.d(TAG,"writeSnapshot: 保存数据成功！");
                UnityPlayer.UnitySendMessage("UACommunication", "SaveFileSuccessCallBack", "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(@NonNull Exception exception) {
                Log.d(TAG,"writeSnapshot: 保存数据失败！"+exception.getMessage());
                UnityPlayer.UnitySendMessage("UACommunication", "SaveFileFauilCallBack", exception.getMessage());
            }
        });


    }

    /**
     * Loads the contents of a Snapshot and returns it as a byte[].
     * @return byte[] A Task with a result that will resolve to the contents of the Snapshot file
     * provided by the service when it becomes available.
     */
    public static Task<byte[]> loadSnapshot() {

        // Returns null rather than a task when no account is cached, so callers must check for
        // null before chaining.
        if (!IsSignedIn()) {
            Toast.makeText(context, "Please log in and try again...", Toast.LENGTH_SHORT).show();
            return null;
        }

        SnapshotsClient snapshotsClient =
                Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));



        // With this policy the service resolves conflicts during open by keeping the most recently
        // modified version, so no manual resolution step follows.
        int conflict_policy = SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED;


         // The returned task is the last one in the chain. It resolves to the snapshot bytes, or
         // to null when reading fails.
         return snapshotsClient
                 .open(mCurrentSaveName, true, conflict_policy)
                 .addOnFailureListener(new OnFailureListener() {
                     @Override
                     public void onFailure(@NonNull Exception e) {
                         Log.e(TAG, "Error while opening Snapshot.", e);
                     }
                 })
                 .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                     public byte[] then(
                             @NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception
                     {

                         try {
                             // If the open failed, getResult throws here. That exception fails the
                             // continuation task and is reported by the last failure listener, not
                             // by the IOException branch.
                             Snapshot s = task.getResult().getData();
                             // Unity gets the contents as a String decoded with the platform
                             // default charset, so bytes that are not valid text in that charset
                             // will not survive the trip. The bytes returned to the caller are
                             // read a second time.
                             UnityPlayer.UnitySendMessage("UACommunication", "DownloadRecordFileSuccessCallBack", new String(s.getSnapshotContents().readFully()));
                             byte[] contents = s.getSnapshotContents().readFully();
                             // Closes the snapshot without writing any changes back.
                             snapshotsClient.discardAndClose(s);
                             return contents;
                         } catch (IOException e) {
                             // A read failure is reported here and the task resolves to null
                             // instead of failing, so the final failure listener does not fire for
                             // it.
                             UnityPlayer.UnitySendMessage("UACommunication", "DownloadRecordFileFauilCallBack", e.getMessage());
                             return null;
                         }

                     }
                 }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                     public void onComplete(@NonNull Task<byte[]> task) {
                         if(task == null){
                              Log.d(TAG, "LoadFail!!!!!!!!!: " );
                         }

                     }
                 }).addOnFailureListener(new OnFailureListener() {
                         public void onFailure(@NonNull Exception e) {

                             // Reached when the open fails or the continuation throws. Both this
                             // listener and the open listener log the error, but only this one
                             // notifies Unity.
                             Log.d(TAG, "LoadFail!!!!!!!!!: " );
                              UnityPlayer.UnitySendMessage("UACommunication", "DownloadRecordFileFauilCallBack", e.getMessage());
                         }
                     });

    }



    public static Bitmap getBitmap()
    {
        return BitmapFactory.decodeResource(context.getResources(),com.facebook.R.id.line1);
    }

    public static void ShowSavedGamesUI() {
        if (!IsSignedIn()) {
            Toast.makeText(context, "Please log in and try again...", Toast.LENGTH_SHORT).show();
            return;
        }
        snapshotsClient = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
          // Builds the picker titled See My Saves with add and delete enabled and at most 5
          // snapshots listed. If the intent cannot be built, nothing is reported.
          Task<Intent> returned = snapshotsClient.getSelectSnapshotIntent("See My Saves", true, true, 5);
        returned.addOnCompleteListener(new OnCompleteListener<Intent>(){
             public void onComplete(@NonNull Task<Intent> task) {

                 if(task.isSuccessful()){
                      // The user's choice arrives in the activity's onActivityResult under
                      // RC_SAVED_GAMES.
                      context.startActivityForResult(task.getResult(), RC_SAVED_GAMES);

                    }
            }
            });
    }
}
