package unnamed;

/**
 * Called when an ad has finished (shown and closed, or skipped), so the caller can go on.
 */
public interface AdCallback {
    void onAdFinished();
}
