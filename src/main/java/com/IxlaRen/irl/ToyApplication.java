/*
 * Runs shared app initialization through AppInitializer right after the multidex application's own
 * startup completes.
 */
package com.IxlaRen.irl;

import android.support.multidex.MultiDexApplication;

import unnamed.AppInitializer;

/**
 * Main Application for all instance.
 */
public class ToyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(true);
    }
}
