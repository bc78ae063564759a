package com.IxlaRen.irl.ypylibs.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import unnamed.AdCallback;
import unnamed.AdProvider;

/**
 * Base of the splash screen: prepares storage and permissions, then lets the subclass load.
 */
public abstract class YPYSplashActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1001;
    protected AdProvider adProvider;
    protected boolean isLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        adProvider = createAdProvider();
    }

    public abstract int getLayoutId();

    public abstract AdProvider createAdProvider();

    /**
     * The folder the app keeps its files in, or null for none.
     */
    public abstract File getStorageDirectory();

    /**
     * The permissions to ask for before loading, or null for none.
     */
    public abstract String[] getRequiredPermissions();

    public abstract void onStartLoading();

    public void setLoadingState(boolean loading) {
        isLoading = loading;
    }

    /**
     * Makes the storage folder and asks for the missing permissions, then starts loading.
     */
    public void startInitialization() {
        File directory = getStorageDirectory();
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
        String[] permissions = getRequiredPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
                    return;
                }
            }
        }
        onStartLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            onStartLoading();
        }
    }

    /**
     * Shows the interstitial when asked and there is an ad provider, else goes on at once.
     */
    public void showInterstitialAd(boolean show, AdCallback callback) {
        if (show && adProvider != null) {
            adProvider.show(callback);
        } else {
            callback.onAdFinished();
        }
    }

    public void releaseResources() {
        if (adProvider != null) {
            adProvider.release();
            adProvider = null;
        }
    }
}
