/*
 * Stand-in for the Firebase Realtime Database SDK's DatabaseError (the SDK is not served here):
 * the failure that unnamed.FirebaseListLoader hands to FirebaseListListener.onError.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(e.toString());
    }

    public String getMessage() {
        return message;
    }
}
