package unnamed;

/**
 * Application-wide setup run once when the application starts.
 */
public class AppInitializer {

    public static void init(boolean debug) {
        Logger.setDebug(debug);
    }
}
