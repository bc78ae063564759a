/*
 * Base activity for the app's screens, holding one ad provider, one progress dialog and one
 * network receiver, each replaced or released in place rather than stacked. The system back key
 * and the toolbar's up arrow both go through handleBack. handleBack lets the subclass consume the
 * action in onBackAction, and otherwise calls prepareFinish and finish. createAds must run before
 * setUpBannerLayout for a banner to appear, and setUpActionBar must run after the content view is
 * set and before setToolbarBackground can colour anything. onDestroy clears the receiver and
 * dialog whatever the subclass did.
 */
package com.IxlaRen.irl.ypylibs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.IxlaRen.irl.R;
import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.AdProvider;
import unnamed.DeviceUtils;

/**
 * Base of the app's screens: ads, toolbar, progress dialog, network listener and back handling.
 */
public abstract class YPYFragmentActivity extends AppCompatActivity {
    /**
     * Null until createAds runs, and null again after prepareFinish, so it is released at most
     * once.
     */
    protected AdProvider adProvider;
    protected ViewGroup layoutAds;
    /**
     * Kept across calls, so a later setUpCustomActionBar with icon 0 reuses the last icon given;
     * it is null only until a non-zero icon is set.
     */
    protected Drawable homeUpIndicator;
    /**
     * Starts true and changes only through setLoadingState.
     */
    protected boolean isLoading = true;
    private Toolbar toolbar;
    /**
     * False by default, so setToolbarBackground does nothing until a subclass turns it on.
     */
    private boolean toolbarColorsEnabled;
    private MaterialDialog progressDialog;
    private BroadcastReceiver networkReceiver;

    public abstract AdProvider createAdProvider();

    /**
     * Repeated calls keep the first provider instead of making a second one.
     */
    public void createAds() {
        if (adProvider == null) {
            adProvider = createAdProvider();
        }
    }

    /**
     * Finds the banner container and, when asked to show, puts the banner into it.
     */
    public void setUpBannerLayout(int layoutId, boolean show) {
        layoutAds = findViewById(layoutId);
        // Without an ad provider, or when show is false, the container is still remembered in
        // layoutAds but left empty.
        if (layoutAds != null && show && adProvider != null) {
            adProvider.showBanner(layoutAds);
        }
    }

    public void setLoadingState(boolean loading) {
        isLoading = loading;
    }

    /**
     * Called once the content view is set; subclasses set up their views here.
     */
    public void setUpLayout() {

    }

    public void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one on screen and keeps its reference
        // from being lost.
        dismissProgressDialog();
        // It cannot be cancelled by the user, so only dismissProgressDialog or onDestroy closes
        // it.
        progressDialog = new MaterialDialog.Builder(this)
                .content(R.string.title_loading)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Tells the listener the network state each time it changes, until the activity is destroyed.
     */
    public void registerNetworkListener(INetworkListener listener) {
        // Replacing the old receiver means a second call drops the first listener rather than
        // adding to it.
        unregisterNetworkListener();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read fresh from the connectivity service on each broadcast, not
                // from the intent.
                listener.onNetworkState(DeviceUtils.isOnline(context));
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetworkListener() {
        if (networkReceiver != null) {
            // Nulling the field keeps a later call from unregistering the same receiver twice,
            // which Android rejects with an exception.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Frees what the screen holds; subclasses add their own.
     */
    public void releaseResources() {

    }

    /**
     * Releases the ads and the screen's resources before the app is left.
     */
    public void prepareFinish() {
        // Ads are released before the subclass frees its own resources.
        if (adProvider != null) {
            adProvider.release();
            adProvider = null;
        }
        releaseResources();
    }

    /**
     * Returns true when the screen handled the back action itself.
     */
    public boolean onBackAction() {
        return false;
    }

    public boolean handleBack() {
        if (!onBackAction()) {
            prepareFinish();
            finish();
        }
        // Always true, so the up arrow counts as consumed even when the screen handled it itself.
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back key.
            return handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setUpActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Sets up the toolbar with an up button, showing the given icon, or the default arrow for 0.
     */
    public void setUpCustomActionBar(int homeIconId, boolean showHomeUp) {
        setUpActionBar();
        if (homeIconId != 0) {
            homeUpIndicator = getResources().getDrawable(homeIconId);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
            // A null indicator leaves the theme's default arrow.
            actionBar.setHomeAsUpIndicator(homeUpIndicator);
        }
    }

    /**
     * Lets setToolbarBackground colour the toolbar.
     */
    public void setToolbarColorsEnabled(boolean enabled) {
        toolbarColorsEnabled = enabled;
    }

    public void setToolbarBackground(int color) {
        // Silently skipped when setUpActionBar has not run or colours are not enabled.
        if (toolbar != null && toolbarColorsEnabled) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setActionBarTitle(int titleId) {
        setActionBarTitleText(getString(titleId));
    }

    public void setActionBarTitleText(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Sets the typeface of every text in the view and its children, such as a TabLayout's tabs.
     */
    public void setTabTypeface(View view, Typeface typeface) {
        // Walks the tree depth first, for example TabLayout, then its tab strip, then each tab,
        // then the tab's TextView; views that are neither text nor groups are skipped.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTabTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public boolean popFragmentBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        // False on an empty back stack lets the caller fall back to its own back handling.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A list for null columns, else a grid of that many columns.
     */
    public void setUpRecyclerView(RecyclerView recyclerView, Integer columns) {
        recyclerView.setHasFixedSize(true);
        // For example null gives a vertical list and 2 gives a two-column grid.
        recyclerView.setLayoutManager(columns == null ? new LinearLayoutManager(this)
                : new GridLayoutManager(this, columns));
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The receiver and dialog are dropped before the activity goes, so neither outlives its
        // window.
        unregisterNetworkListener();
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Called on the main thread once for each connectivity broadcast after
     * registerNetworkListener.
     */
    public interface INetworkListener {
        void onNetworkState(boolean connected);
    }
}
