package unnamed;

import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;

/**
 * Receives, on the main thread, the children of a database path or the reason they could not be
 * read.
 */
public interface FirebaseListListener<T> {
    void onLoaded(ArrayList<T> list);

    void onError(DatabaseError databaseError);
}
