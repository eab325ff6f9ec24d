// Stand-in for Firebase Auth's AuthCredential: holds the Google account address to sign in with.
package com.google.firebase.auth;

public class AuthCredential {
    final String account;

    AuthCredential(String account) { this.account = account; }
}
