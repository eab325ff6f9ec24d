// Stand-in for Firebase Auth: a lazily created singleton (field "instance", reset by tests via reflection) holding the
// current user (null when signed out). signInWithCredential fails for a blank account; otherwise signs in a user whose
// uid is derived from the trimmed, lower-cased address (same address -> same uid) and returns a completed Task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = credential == null || credential.account == null ? "" : credential.account.trim();
        if (account.isEmpty()) return Tasks.forException(new Exception("No Google account"));
        String email = account.toLowerCase(Locale.ROOT);
        // Here the uid is the first 28 hex characters of a name-based UUID of the address, whereas
        // the library gets uids from the Firebase server.
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult() {});
    }
}
