/*
 * Splash screen that counts launches and reads remote settings, falling back after ten seconds. It
 * then checks for a ban or an update, loads the shared data and opens ToyMainActivity, possibly
 * after an interstitial. onStartLoading starts a remote fetch and a delayed fallback, and the
 * configLoaded flag lets only the first of them to reach fetchRemoteConfig take effect. The
 * settings go into DataManager. checkUpdate either blocks with a dialog or calls back, and the
 * callback runs the background load and then navigateWhenReady. The fallback's handler is cleared
 * on destroy so no pending step runs late.
 */
package com.IxlaRen.irl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxlaRen.irl.ypylibs.activity.YPYSplashActivity;
import com.IxlaRen.irl.ypylibs.view.CircularProgressBar;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import unnamed.AdCallback;
import unnamed.AdMobProvider;
import unnamed.AdProvider;
import unnamed.AppExecutors;
import unnamed.AppPrefs;
import unnamed.DataManager;
import unnamed.DeviceUtils;
import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.RemoteConfig;

/**
 * Splash Activity to load basic information.
 */
public class ToySplashActivity extends YPYSplashActivity {
    public static final String TAG = ToySplashActivity.class.getSimpleName();
    private Unbinder unbinder;
    private Handler handler = new Handler();
    /**
     * Guards onStartLoading so that a repeated call starts no second fetch.
     */
    private boolean loadStarted;

    private DataManager dataManager;
    private RemoteConfig remoteConfig;
    /**
     * Set by whichever of the fetch callback and the fallback timer reaches fetchRemoteConfig
     * first; the later one does nothing.
     */
    private boolean configLoaded;

    @BindView(R.id.progressBar1)
    CircularProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        Logger.setDebug(false);
        dataManager = DataManager.getInstance();
        setLoadingState(false);
        // Incremented before any check, so the first launch already counts as 1 when compared with
        // the splash ad rate.
        AppPrefs.setLaunchCount(this, AppPrefs.getLaunchCount(this) + 1);
        remoteConfig = new RemoteConfig(this, 0, R.xml.remote_config_defaults);
        startInitialization();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onStartLoading() {
        if (!loadStarted) {
            loadStarted = true;

            mProgressBar.setVisibility(View.VISIBLE);
            if (remoteConfig != null) {
                remoteConfig.fetch(() -> {
                    Logger.d("DCM", "=======>fetchDataFromFireBase");
                    // Cancels the pending ten-second fallback because the fetch has answered.
                    handler.removeCallbacksAndMessages(null);
                    fetchRemoteConfig();
                });
                handler.postDelayed(() -> {
                    Logger.d("DCM", "=======>loadDataFromFirebase");
                    fetchRemoteConfig();
                }, 10000); //fall back to the defaults after 10 seconds
            } else {
                // Without remote settings the splash ad rate is 1, so navigateWhenReady requests
                // the interstitial from the first launch. This path skips checkUpdate and the
                // DataManager settings.
                loadDataThenNavigate(1);
            }
        }
    }

    private void fetchRemoteConfig() {
        try {
            if (!configLoaded) {
                configLoaded = true;

                // Defaults used when a getter throws; values read before the failing getter keep
                // what they read.
                long splashAdsRate = 1;
                long rateViewAds = 1;
                long maxVideo = 4;
                boolean showRateDialog = false;

                try {
                    splashAdsRate = remoteConfig.getLong("rate_splash_ads");
                    rateViewAds = remoteConfig.getLong("rate_view_video_ads");
                    showRateDialog = remoteConfig.getBoolean("show_rate_dialog");
                    // Values of -2 or lower fall back to the defaults, while -1 and 0 pass
                    // through; only rateViewAds and maxVideo get this fallback.
                    if (rateViewAds <= -2)
                        rateViewAds = 1;

                    maxVideo = remoteConfig.getLong("max_video_playlist");
                    if (maxVideo <= -2)
                        maxVideo = 4;
                } catch(Exception e) {
                    e.printStackTrace();
                }

                dataManager.setMaxVideo(maxVideo);
                dataManager.setRateViewVideoAds(rateViewAds);
                dataManager.setShowRateDialog(showRateDialog);

                Logger.d("DCM", "=======>isAllowShowAds=" + splashAdsRate + "==>ratViewAds=" + rateViewAds + "==>maxVideo=" + maxVideo);

                final long finalSplashAdsRate = splashAdsRate;
                // Navigation waits for checkUpdate, which calls back only when no blocking dialog
                // is shown or when the update dialog is cancelled or dismissed.
                checkUpdate(() -> loadDataThenNavigate(finalSplashAdsRate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("DCM", "=======>isLoaded=" + configLoaded);
    }

    private void loadDataThenNavigate(final long splashAdsRate) {
        // DataManager.load runs off the UI thread; navigation is posted back because it touches
        // views and starts an activity.
        AppExecutors.getInstance().background().execute(() -> {
            dataManager.load(ToySplashActivity.this);
            runOnUiThread(() -> {
                navigateWhenReady(splashAdsRate);
            });
        });
    }

    @Override
    public AdProvider createAdProvider() {
        //Provide ad for activity.
        AdMobProvider provider = new AdMobProvider(this,
                "YOUR_FIRST_AD_UNIT_ID",
                "YOUR_SECOND_AD_UNIT_ID", "YOUR_TEST_DEVICE_ID");
        provider.setAppId("YOUR_ADMOB_APP_ID");
        return provider;
    }

    @Override
    public File getStorageDirectory() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null)
            unbinder.unbind();
        // Stops the ten-second fallback from calling fetchRemoteConfig after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void navigateWhenReady(long splashAdsRate) {
        // An interstitial is requested when the rate is 0 or the launch count has reached a
        // positive rate. With a rate of 3, launches 1 and 2 skip it and launch 3 onward request
        // it; a negative rate never does. The callback hides the spinner, opens ToyMainActivity
        // and finishes the splash.
        showInterstitialAd(splashAdsRate == 0 ||
                        (splashAdsRate > 0 && AppPrefs.getLaunchCount(this) >= splashAdsRate),
                () -> {
                    try {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }

                        final Intent intent = new Intent(ToySplashActivity.this, ToyMainActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    private void checkUpdate(AdCallback adCallback) {
        if (remoteConfig != null) {
            long versionCode = remoteConfig.getLong("version_code");
            boolean isBanned = remoteConfig.getBoolean("isBanned");
            String updateMessage = remoteConfig.getString("update_message");
            String linkUpdate = remoteConfig.getString("link_update");
            long currentVersion = DeviceUtils.getVersionCode(this);

            // A ban comes before any update. Its dialog cannot be cancelled, back is swallowed,
            // and both buttons finish the activity, so adCallback never runs and the app does not
            // go past the splash.
            if (isBanned) {
                //show dialog exit application here
                MaterialDialog.Builder builder = createDialogBuilder(R.string.title_info,
                        R.string.title_upgrade, R.string.title_exit);
                builder.cancelable(false);
                builder.content(updateMessage);
                builder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        IntentUtils.openUrl(ToySplashActivity.this, linkUpdate);
                        releaseResources();
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        releaseResources();
                        finish();
                    }
                });
                builder.keyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
                builder.show();
            } else if (versionCode > currentVersion) {
                //show dialog update here
                long currentMillis = System.currentTimeMillis();
                long lastUpdate = AppPrefs.getLastUpdateCheck(this);
                // The update dialog appears at most once per 172800000 ms (two days). The time is
                // saved before the dialog shows, so dismissing it still starts the wait. Upgrade
                // opens this app's store page and finishes the splash, while Cancel goes on.
                if (currentMillis - lastUpdate >= 172800000L) {
                    AppPrefs.setLastUpdateCheck(this, currentMillis);
                    MaterialDialog.Builder builder = createDialogBuilder(R.string.title_info,
                            R.string.title_upgrade, R.string.title_cancel);
                    builder.content(updateMessage);
                    builder.callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            String storeUrl = String.format("https://play.google.com/store/apps/details?id=%1$s", ToySplashActivity.this.getPackageName());
                            IntentUtils.openUrl(ToySplashActivity.this, storeUrl);
                            releaseResources();
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            if (adCallback != null) {
                                adCallback.onAdFinished();
                            }
                        }
                    });
                    // Dismissing with back or an outside tap goes on as Cancel does.
                    builder.cancelListener(dialog -> {
                        if (adCallback != null) {
                            adCallback.onAdFinished();
                        }
                    });
                    builder.show();
                } else {
                    if (adCallback != null) {
                        adCallback.onAdFinished();
                    }
                }
            } else {
                // No newer version exists, so loading goes on at once.
                if (adCallback != null) {
                    adCallback.onAdFinished();
                }
            }
        } else {
            // Without remote config, loading goes on with no ban or update check.
            if (adCallback != null) {
                adCallback.onAdFinished();
            }
        }
    }


    /**
     * Create instance dialog builder
     *
     * @param titleID        Title resource
     * @param okStringID     Ok string resource
     * @param cancelStringID Cancel string resource
     * @return Instance material dialog builder
     */
    public MaterialDialog.Builder createDialogBuilder(int titleID, int okStringID, int cancelStringID) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        //customize dialog here
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
        builder.title(titleID);
        builder.titleColor(getResources().getColor(R.color.dialog_color_text));
        builder.contentColor(getResources().getColor(R.color.dialog_color_text));
        builder.positiveColor(getResources().getColor(R.color.colorAccent));

        // A resource id of 0 leaves that button out.
        if (okStringID != 0)
            builder.positiveText(okStringID);
        if (cancelStringID != 0)
            builder.negativeText(cancelStringID);
        builder.negativeColor(getResources().getColor(R.color.dialog_color_secondary_text));
        // Buttons dismiss the dialog themselves, so the callbacks do not need to.
        builder.autoDismiss(true);
        return builder;
    }
}
