/*
 * Stand-in for Firebase's app object: the one default app of the process.
 */
package com.google.firebase;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
