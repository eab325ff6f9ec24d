// Stand-in for Firebase Auth's GoogleAuthProvider: the "id token" is simply the Google account's address.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The accessToken argument is ignored here, while Firebase's GoogleAuthProvider keeps both
        // tokens in the credential it returns.
        return new AuthCredential(idToken);
    }
}
