// Stand-in for Google Play Games' Saved Games client, with the Saved Games server in memory: for
// each account and snapshot name, the contents last committed and their revision. A snapshot
// committed over a newer revision than the one it was opened at is held as a conflict until it is
// resolved; while it is, commits fail.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class SnapshotsClient {

    private static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    /**
     * Saved games live only in these static maps and are gone when the process ends, unlike Saved
     * Games, which keeps them on Google's servers for every device of the account.
     */
    private static final Map<String, byte[]> server = new HashMap<>();
    private static final Map<String, Integer> revisions = new HashMap<>();
    private static final Map<String, byte[]> conflicts = new HashMap<>();
    /** Each open snapshot and the revision it was opened at. */
    private static final Map<Snapshot, Integer> opened = new IdentityHashMap<>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        return open(name, createIfNotFound, RESOLUTION_POLICY_MANUAL);
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        String uniqueName = account.getEmail() + "/" + name;
        byte[] committed = server.get(uniqueName);
        if (committed == null && !createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(4000))); // snapshot not found
        }
        byte[] conflicting = conflicts.get(uniqueName);
        if (conflicting != null && conflictPolicy == RESOLUTION_POLICY_MANUAL) {
            return Tasks.forResult(new DataOrConflict<>(null, new SnapshotConflict(uniqueName,
                    open(uniqueName, conflicting))));
        }
        if (conflicting != null) { // the conflicting copy was committed last, so it is the most recent
            resolve(uniqueName, conflicting);
        }
        return Tasks.forResult(new DataOrConflict<>(open(uniqueName, server.get(uniqueName)), null));
    }

    private static Snapshot open(String uniqueName, byte[] contents) {
        Snapshot snapshot = new Snapshot(new SnapshotMetadata(uniqueName), contents == null ? new byte[0] : contents.clone());
        opened.put(snapshot, revisions.getOrDefault(uniqueName, 0));
        return snapshot;
    }

    private static void resolve(String uniqueName, byte[] contents) {
        conflicts.remove(uniqueName);
        server.put(uniqueName, contents);
        revisions.merge(uniqueName, 1, Integer::sum);
    }

    /**
     * The change is ignored here and only contents are stored, whereas Saved Games also records
     * the description and cover image it sets.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        try {
            String uniqueName = snapshot.getMetadata().getUniqueName();
            Integer openedAt = opened.remove(snapshot);
            if (conflicts.containsKey(uniqueName)) {
                return Tasks.forException(new ApiException(new Status(4004))); // snapshot in conflict
            }
            if (openedAt == null || openedAt != revisions.getOrDefault(uniqueName, 0)) {
                conflicts.put(uniqueName, snapshot.getSnapshotContents().readFully());
            } else {
                resolve(uniqueName, snapshot.getSnapshotContents().readFully());
            }
            return Tasks.forResult(snapshot.getMetadata());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Resolves the conflict with the given snapshot's contents and opens the result. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        try {
            opened.remove(snapshot);
            resolve(conflictId, snapshot.getSnapshotContents().readFully());
            return Tasks.forResult(new DataOrConflict<>(open(conflictId, server.get(conflictId)), null));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        opened.remove(snapshot);
        return Tasks.forResult(null);
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
            int maxSnapshots) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
                .putExtra("title", title).putExtra("allowAddButton", allowAddButton)
                .putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots));
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    /**
     * This stub gives only the conflicting copy, while the real class also gives the server's copy
     * through getSnapshot.
     */
    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
