/*
 * Home screen holding two tabbed fragment pages and a detail container; it starts video playback,
 * with interstitial ads at a configured rate. After the base class calls setupContent, it sets up
 * the toolbar, pauses the banner, builds the tabs and offers the rate dialog. playChannelList
 * builds a capped, wrapping playlist on a background thread, stores it in DataManager and, through
 * runWithAd, opens ToyVideoActivity at index 0. Back presses go to the pages first, then to the
 * parent, then to the fragment back stack; popping that stack also leaves detail mode.
 */
package com.IxlaRen.irl;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.IxlaRen.irl.fragment.FragmentFirebaseVideoToy;
import com.IxlaRen.irl.fragment.FragmentInformationToy;
import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.ypylibs.behavior.FixAppBarLayoutBehavior;
import com.IxlaRen.irl.ypylibs.fragment.YPYFragment;
import com.IxlaRen.irl.ypylibs.fragment.YPYFragmentAdapter;
import com.IxlaRen.irl.ypylibs.view.YPYViewPager;

import java.util.ArrayList;

import unnamed.AdCallback;
import unnamed.AppExecutors;
import unnamed.Logger;

/**
 * Main activity for application.
 */
public class ToyMainActivity extends ToyFragmentActivity {
    public static final String TAG = ToyMainActivity.class.getSimpleName();
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager)
    YPYViewPager mViewpager;
    @BindView(R.id.container)
    FrameLayout mLayoutContainer;
    private YPYFragmentAdapter pagerAdapter;
    private FragmentFirebaseVideoToy fragmentFirebaseVideo;
    private FragmentInformationToy fragmentInformation;
    /**
     * Counts runWithAd calls for the lifetime of this activity; only the count modulo the ads rate
     * matters.
     */
    private int clickCount;

    /**
     * Pages in tab order: tab position i maps to fragments.get(i) for selection, data loading and
     * back handling.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_bar_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If channels were already loaded, super.onCreate has already called setupContent and
        // built the tabs, so the styling below applies to existing tabs. Otherwise the styling
        // runs first and the tabs are built later.
        super.onCreate(savedInstanceState);

        // set behavior app bar layout
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The cast requires app_bar to be a direct child of a CoordinatorLayout.
        layoutParams.setBehavior(new FixAppBarLayoutBehavior());

        setToolbarColorsEnabled(true);

        //set tab color
        mTabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal_color), getResources().getColor(R.color.tab_text_focus_color));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewCompat.setElevation(mTabLayout, 0f);
        mViewpager.setPagingEnabled(true);

        //consume every touch on this view
        findViewById(R.id.img_touch).setOnTouchListener((v, event) -> true);
    }

    @Override
    public void setupContent() {
        // The base call has already created the ads and shown the banner. Pausing here and again
        // in onDataLoaded keeps the banner paused even after the network listener shows it again.
        super.setupContent();

        setupToolbar();
        pauseAds();
        setupTabs();
        showRateDialog();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        pauseAds();
    }

    private void setupToolbar() {
        //Setup toolbar instance
        setUpActionBar();
        setToolbarBackground(getResources().getColor(R.color.colorPrimary));
        setActionBarTitle(R.string.title_home_screen);
    }

    private void setupTabs() {
        // Falls back to findViewById when binding left a field null.
        if (mTabLayout == null) {
            mTabLayout = findViewById(R.id.tab_layout);
        }
        if (mViewpager == null) {
            mViewpager = findViewById(R.id.view_pager);
        }

        if (mTabLayout != null && mViewpager != null) {
            // The tab order must match the order in which the fragments are added below.
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_feature));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.title_tab_info));
            Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
            setTabTypeface(mTabLayout, typefaceBold);

            //add fragments adapter
            Bundle args = new Bundle();
            fragmentFirebaseVideo = (FragmentFirebaseVideoToy) Fragment.instantiate(this, FragmentFirebaseVideoToy.class.getName(), args);
            fragments.add(fragmentFirebaseVideo);

            args = new Bundle();
            fragmentInformation = (FragmentInformationToy) Fragment.instantiate(this, FragmentInformationToy.class.getName(), args);
            fragments.add(fragmentInformation);

            fragmentFirebaseVideo.setFirstInList(true);

            pagerAdapter = new YPYFragmentAdapter(getSupportFragmentManager(), fragments);
            mViewpager.setAdapter(pagerAdapter);
            // The limit equals the page count, so with two pages neither fragment is destroyed
            // while the other one is shown.
            mViewpager.setOffscreenPageLimit(fragments.size());
            // Keeps the tab indicator in step while the pager is swiped; the override only defers
            // to the parent.
            mViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    hideSoftKeyboard();

                    // Selecting a tab moves the pager and asks the matching page to start loading.
                    // Every page must be a YPYFragment for this cast to succeed.
                    int position = tab.getPosition();
                    mAppBarLayout.setExpanded(true);
                    mViewpager.setCurrentItem(position);
                    ((YPYFragment) fragments.get(position)).startLoadData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    public boolean onBackAction() {
        // Each page may consume the back press, in list order; the first one that returns true
        // ends the search.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (((YPYFragment) fragment).handleBackPressed())
                    return true;
            }
        }

        if (super.onBackAction())
            return true;

        // Popping a detail fragment also brings back the tabs and the pager.
        if (popFragmentBackStack()) {
            setDetailMode(false);
            return true;
        }

        return false;
    }

    public void setDetailMode(boolean isDetail) {
        // Detail mode shows the container and hides the tabs and pager; outside it the reverse
        // holds. The action bar shows the up indicator only in detail mode, and leaving detail
        // mode restores the home title.
        mLayoutContainer.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mViewpager.setVisibility(isDetail ? View.GONE : View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(isDetail);
        getSupportActionBar().setHomeButtonEnabled(isDetail);
        if (isDetail) {
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            mAppBarLayout.setExpanded(true);
            getSupportActionBar().setHomeAsUpIndicator(homeUpIndicator);
        } else {
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            setActionBarTitle(R.string.title_home_screen);
        }
    }

    /**
     * Fetch channel model to player video
     * @param channelList List of channels
     * @param channelModel Current channel will play
     */
    public void playChannelList(final ArrayList<ChannelModel> channelList, ChannelModel channelModel) {
        try {
            // A null or empty list does nothing. The playlist is built off the UI thread and the
            // launch happens back on it; a null or empty result from buildPlaylist also ends
            // quietly.
            if (channelList != null && channelList.size() > 0) {
                showProgressDialog();
                AppExecutors.getInstance().background().execute(() -> {
                    final ArrayList<ChannelModel> playlist = buildPlaylist(channelList, channelModel);
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        if (playlist != null && playlist.size() > 0) {
                            try {
                                dataManager.setPlaylist(playlist);
                                runWithAd(() -> {
                                    final Intent intent = new Intent(ToyMainActivity.this, ToyVideoActivity.class);
                                    // Index 0 is always the chosen channel, because buildPlaylist
                                    // puts it first.
                                    intent.putExtra("KEY_INDEX", 0);
                                    startActivity(intent);
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Build channels to play list with limited channel item
     * @param channels Original channel list
     * @param currentChannel Current channel will play
     * @return New channel list will play
     */
    public ArrayList<ChannelModel> buildPlaylist(ArrayList<ChannelModel> channels, ChannelModel currentChannel) {
        try {
            // The limit counts channels after the current one, so one is added for the current
            // channel. A limit of 0 or less makes the bound at most 1, so the loop adds nothing
            // and only the current channel remains.
            long maxVideoCount = dataManager.getPlaylistLimit() + 1;
            int channelSize = channels != null ? channels.size() : 0;
            if(channelSize > 0) {
                //Find Index of current item
                int channelIndex = channels.indexOf(currentChannel);

                //Collect channels starting with the current one
                ArrayList<ChannelModel> channelVideos = new ArrayList<>();
                // A null currentChannel throws here, and the catch below turns that into a null
                // result.
                channelVideos.add(currentChannel.cloneObject());
                // If currentChannel is not in the list, indexOf returned -1, and this increment
                // starts the following items at index 0.
                channelIndex++; //next channel index
                if(channelIndex >= channelSize) {
                    channelIndex = 0;
                }
                // Following items are taken in list order, wrapping at the end, and never repeat
                // the current one. With limit 3 and 5 channels, current at 2 gives 2,3,4,0 and
                // current at 4 gives 4,0,1,2.
                for(int i = 1; i < Math.min(maxVideoCount, channelSize); i++) {
                    // The modulo keeps the index in range after it passes the end. The loop runs
                    // at most size-1 times, so it stops before it reaches the current channel
                    // again.
                    channelVideos.add(channels.get(channelIndex % channelSize).cloneObject());
                    channelIndex++;
                }
                return channelVideos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void runWithAd(AdCallback adCallback) {
        // Every call counts, whether or not an ad shows. With a rate of 3, calls 3, 6 and 9 hand
        // the callback to the ad provider, and all other calls run it at once. A rate of 0 or
        // less, or a missing provider, never shows an ad.
        clickCount += 1;
        long viewAdsRate = dataManager.getViewAdsRate();
        Logger.d(TAG,"=========>viewAdsRate=" + viewAdsRate +"==>countClick=" + clickCount);
        if(viewAdsRate > 0 && clickCount % viewAdsRate == 0 && adProvider != null) {
            adProvider.show(adCallback);
        } else {
            if(adCallback != null)
            adCallback.onAdFinished();
        }
    }
}
