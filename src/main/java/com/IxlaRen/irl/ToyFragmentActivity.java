/*
 * Base screen for the app's activities that binds views, loads the shared channel data once and
 * wires up ads, rating and lifecycle hooks. onCreate runs initBeforeCreate, inflates getLayoutId
 * (which binds views), then setUpLayout and loadData. loadData ends in setupContent, either at
 * once or after a background load of the shared DataManager. setupContent shows the banner and,
 * when offline, waits for network success to show ads again and call onDataLoaded, which
 * subclasses override. isPaused lets onResume tell a return from the background apart from the
 * first resume, so onReturnToForeground fires only on such a return.
 */
package com.IxlaRen.irl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxlaRen.irl.ypylibs.activity.YPYFragmentActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import hotchemi.android.rate.AppRate;

import unnamed.AdMobProvider;
import unnamed.AdProvider;
import unnamed.AppExecutors;
import unnamed.AppPrefs;
import unnamed.DataManager;
import unnamed.DeviceUtils;
import unnamed.IntentUtils;

/**
 * Base activity for all instance.
 */
public abstract class ToyFragmentActivity extends YPYFragmentActivity {
    public static final String TAG = ToyFragmentActivity.class.getSimpleName();
    /**
     * Holds the ButterKnife binding made in setContentView; it is released in onDestroy.
     */
    private Unbinder unbinder;
    public DataManager dataManager;
    private FirebaseAnalytics firebaseAnalytics;
    public boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, giving subclasses a hook that acts ahead of the parent
        // activity's setup; it is empty here.
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, so @BindView fields are filled before
        // setUpLayout and loadData touch them.
        setContentView(getLayoutId());
        dataManager = DataManager.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setUpLayout();
        loadData();
    }

    protected void initBeforeCreate() {

    }

    public abstract int getLayoutId();

    public void loadData() {
        // Null channels mean the shared DataManager has not been loaded yet. The load then runs on
        // a background executor behind a progress dialog, and setupContent is posted back to the
        // UI thread because it touches views. Once the data is loaded, later screens go straight
        // to setupContent.
        if (dataManager.getChannels() == null) {
            showProgressDialog();
            AppExecutors.getInstance().background().execute(() -> {
                dataManager.load(this);
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    setupContent();
                });
            });
        } else {
            setupContent();
        }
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
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation fills the @BindView fields of every subclass; the Unbinder
        // is kept so onDestroy can release the binding.
        unbinder = ButterKnife.bind(this);
    }

    public void setupContent() {
        // Ends the loading state and creates the ad provider before showAds requests the banner.
        setLoadingState(false);
        createAds();

        //Show ad here
        showAds();

        //When offline, reload the ads once the network listener reports success
        if(!DeviceUtils.isOnline(this)) {
            // The listener reports success once there is a connection. Subclasses react through
            // onDataLoaded, for example by loading content that could not load while offline.
            registerNetworkListener(success -> {
                if(success) {
                    showAds();
                    onDataLoaded();
                }
            });
        }
    }

    public void showAds() {
        // Puts the banner into the layout_ads container, so each subclass layout needs a view with
        // that id.
        setUpBannerLayout(R.id.layout_ads, true);
    }

    /**
     * Pauses the ads if an ad provider exists.
     */
    public void pauseAds() {
        if (adProvider != null) {
            adProvider.pause();
        }
    }

    public void onDataLoaded() {

    }

    public void onReturnToForeground() {

    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Once the parent has released its resources, the shared DataManager is refreshed as well.
        dataManager.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //only when returning from background
        if (isPaused) {
            isPaused = false;
            onReturnToForeground();
        }
    }

    /**
     * Show rate dialog when the app is not rated yet and rating is enabled
     */
    public void showRateDialog() {
        // The dialog is set up only while AppPrefs does not mark the app as rated and the loaded
        // data allows rating. monitor() registers the configured thresholds: no install-day wait,
        // 20 launches, a one-day reminder and no Never button. showRateDialogIfMeetsConditions
        // then decides whether to show the dialog now.
        if (!AppPrefs.isRated(this) && dataManager.shouldShowRate()) {
            AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(20)
                    .setRemindInterval(1)
                    .setShowLaterButton(true)
                    .setShowNeverButton(false)
                    .setShowTitle(false)
                    .setOnClickButtonListener(which -> {
                        // The positive button marks the app as rated so the dialog is no longer
                        // offered, then opens its store page.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AppPrefs.setRated(this, true);
                            IntentUtils.openUrl(this, String.format("https://play.google.com/store/apps/details?id=%1$s", this.getPackageName()));
                        }
                    })
                    .monitor();

            AppRate.showRateDialogIfMeetsConditions(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before setContentView has bound any views.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Turns milliseconds into a zero-padded mm:ss string and folds hours into minutes. For
     * example, 125000 gives sec 125, min 2 and sec 5, so "02:05"; 6000000 gives "100:00" because
     * minutes have no cap.
     */
    public String formatDuration(long duration) {
        long sec = duration / 1000;
        int min = (int) (sec / 60);
        sec = sec % 60;

        String strMin = String.valueOf(min);
        String strSec = String.valueOf(sec);

        if (strMin.length() < 2) {
            strMin = "0" + strMin;
        }
        if (strSec.length() < 2) {
            strSec = "0" + strSec;
        }

        return strMin + ":" + strSec;
    }
}
