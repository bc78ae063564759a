// Stand-in for the AdMob provider (the ads SDK is not on Maven Central): a blank banner-sized
// view, and an interstitial that is skipped at once.
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an empty view 50 dp tall across the container as the banner and reports every interstitial
 * as finished at once; the unit ids, app id and paused flag are stored but never read.
 */
public class AdMobProvider extends AdProvider {
    private final String bannerUnitId, interstitialUnitId, testDeviceId;
    private String appId;
    private boolean paused;
    private View banner;

    public AdMobProvider(Activity activity, String bannerUnitId, String interstitialUnitId, String testDeviceId) {
        super(activity);
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
        this.testDeviceId = testDeviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void showBanner(ViewGroup container) {
        release();
        container.removeAllViews();
        banner = new View(activity);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics());
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void show(AdCallback callback) {
        if (callback != null) callback.onAdFinished();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
