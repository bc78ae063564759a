package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.database.DatabaseError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the children of a Realtime Database path through its REST form (GET path.json, an object
 * of children or an array) and maps each child to a model.
 */
public class FirebaseListLoader {
    /**
     * host:port of a database emulator; when set, requests go there instead of the given url.
     */
    public static final String EMULATOR_HOST = "FIREBASE_DATABASE_EMULATOR_HOST";

    public static <T> void load(String url, String path, Class<T> type, FirebaseListListener<T> listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AppExecutors.getInstance().background().execute(() -> {
            try {
                String emulatorHost = System.getProperty(EMULATOR_HOST, System.getenv(EMULATOR_HOST));
                String base = TextUtils.isEmpty(emulatorHost) ? url : "http://" + emulatorHost + "/";
                ArrayList<T> list = new ArrayList<>();
                try (Reader reader = new InputStreamReader(new URL(base + path + ".json").openStream(), StandardCharsets.UTF_8)) {
                    JsonElement root = JsonParser.parseReader(reader);
                    Iterable<JsonElement> children = new ArrayList<>();
                    if (root.isJsonArray()) {
                        children = root.getAsJsonArray();
                    } else if (root.isJsonObject()) {
                        ArrayList<JsonElement> values = new ArrayList<>();
                        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                            values.add(entry.getValue());
                        }
                        children = values;
                    }
                    Gson gson = new Gson();
                    for (JsonElement child : children) {
                        // An array with gaps holds nulls where children were removed.
                        if (!child.isJsonNull()) list.add(gson.fromJson(child, type));
                    }
                }
                mainHandler.post(() -> listener.onLoaded(list));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onError(DatabaseError.fromException(e)));
            }
        });
    }
}
