package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Ads of one activity: a banner put into a container and an interstitial shown on demand.
 */
public abstract class AdProvider {
    protected final Activity activity;

    public AdProvider(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts a banner into the container.
     */
    public abstract void showBanner(ViewGroup container);

    /**
     * Shows an interstitial, then calls the callback once it is closed or could not show.
     */
    public abstract void show(AdCallback callback);

    public abstract void pause();

    public abstract void release();
}
