// Stand-in for Firebase Remote Config (not on Maven Central): defaults from the XML resource,
// and values published in-process in place of the Firebase console.
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Defaults come from the key and value entries of the XML resource, and fetch copies values set
 * through publish in this process instead of calling a server, so fetched values win over
 * defaults.
 */
public class RemoteConfig {
    private static final Map<String, String> PUBLISHED = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();
    private volatile Map<String, String> fetched = new HashMap<>();

    /**
     * The cache expiration is ignored in this stub.
     */
    public RemoteConfig(Context context, long cacheExpirationSeconds, int defaultsXmlResId) {
        try (XmlResourceParser parser = context.getResources().getXml(defaultsXmlResId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) key = value = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) defaults.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publish(String key, String value) {
        synchronized (PUBLISHED) {
            PUBLISHED.put(key, value);
        }
    }

    public void fetch(Runnable onComplete) {
        synchronized (PUBLISHED) {
            fetched = new HashMap<>(PUBLISHED);
        }
        if (onComplete != null) new Handler(Looper.getMainLooper()).post(onComplete);
    }

    public String getString(String key) {
        String value = fetched.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return Arrays.asList("true", "1", "yes", "on").contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }
}
