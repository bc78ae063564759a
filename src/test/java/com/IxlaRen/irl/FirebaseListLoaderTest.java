/*
 * Reads a list of child records from a served JSON folder and checks both accepted shapes and the
 * failure path. The test writes two JSON files into a temporary folder and serves that folder. It
 * then calls load for three paths in turn. load drives FirebaseListLoader with a listener that
 * collects channel names or keeps the reported error, and waits for the app to settle before the
 * assertions read the shared fields.
 */
package com.IxlaRen.irl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.IxlaRen.irl.model.ChannelModel;
import com.google.firebase.database.DatabaseError;

import firebase.DatabaseServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FirebaseListListener;
import unnamed.FirebaseListLoader;

@RunWith(RobolectricTestRunner.class)
public class FirebaseListLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by onLoaded and cleared at the start of every load, so each assertion sees only the
     * names from the latest call.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Set only by onError and never cleared, so it is checked only after the failing load.
     */
    private DatabaseError error;

    /**
     * Delivery is asynchronous, so AppRunner.settle() must run before callers inspect names or
     * error.
     */
    private void load(String path) {
        names.clear();
        FirebaseListLoader.load("https://unused.example/", path, ChannelModel.class, new FirebaseListListener<ChannelModel>() {
            @Override
            public void onLoaded(ArrayList<ChannelModel> list) {
                for (ChannelModel channel : list) names.add(channel.getName());
            }

            @Override
            public void onError(DatabaseError databaseError) {
                error = databaseError;
            }
        });
        AppRunner.settle();
    }

    @Test
    public void readsAnObjectOrAnArrayOfChildrenAndReportsFailures() throws Exception {
        // Keys are written "b" then "a", so an expected result of B, A shows that children keep
        // their stored order and are not sorted by key.
        Files.writeString(folder.getRoot().toPath().resolve("object.json"), "{\"b\":{\"name\":\"B\"},\"a\":{\"name\":\"A\"}}");
        // The leading null entry is expected to be dropped: three array slots yield only X and Y.
        Files.writeString(folder.getRoot().toPath().resolve("array.json"), "[null,{\"name\":\"X\"},{\"name\":\"Y\"}]");
        DatabaseServer server = AppRunner.serve(folder.getRoot().toPath());
        // Each path is resolved against the served folder: "object" reads object.json and "array"
        // reads array.json.
        load("object");
        assertEquals(List.of("B", "A"), names);
        load("array");
        assertEquals(List.of("X", "Y"), names);
        // No file exists for this path, so the loader must report an error and add no names.
        load("missing");
        assertEquals(List.of(), names);
        assertNotNull(error);
        server.stop();
    }
}
