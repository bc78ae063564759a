/*
 * A fragment that loads the channel list from a Firebase database, shuffles it off the main thread
 * and shows it through a ToyAdapter. setupViews works out the grid item width and tab style, then
 * may call loadIfNeeded for the first load, while swipe-to-refresh goes through refresh.
 * loadChannels runs the access check before fetchChannels; a successful load reaches setChannels
 * on the UI thread, and an error shows a message instead. The channels list, the destroyed flag
 * and the adapter are shared by these steps and by onDestroy.
 */
package com.IxlaRen.irl.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.IxlaRen.irl.R;
import com.IxlaRen.irl.ToyMainActivity;
import com.IxlaRen.irl.adapter.ToyAdapter;
import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.model.ConfigureModel;
import com.IxlaRen.irl.ypylibs.fragment.YPYFragment;
import com.IxlaRen.irl.ypylibs.view.CircularProgressBar;
import com.IxlaRen.irl.ypylibs.view.YPYRecyclerView;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AccessGuard;
import unnamed.AppExecutors;
import unnamed.DeviceUtils;
import unnamed.FirebaseListListener;
import unnamed.FirebaseListLoader;
import unnamed.ListRecyclerAdapter;

public class FragmentFirebaseVideoToy extends YPYFragment {

    @BindView(R.id.list_datas)
    YPYRecyclerView mRecyclerView;
    @BindView(R.id.progressBar1)
    CircularProgressBar mProgressBar;
    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    private ToyMainActivity activity;
    /**
     * itemWidth is the pixel width of one grid column. uiTabStyle 1 selects a single-column list
     * here and is also passed to ToyAdapter as its layoutType.
     */
    private int itemWidth,uiTabStyle;
    /**
     * Set in onDestroy so that setChannels ignores results that arrive afterwards.
     */
    private boolean destroyed;
    private ArrayList<ChannelModel> channels;
    private ListRecyclerAdapter adapter;

    public FragmentFirebaseVideoToy() {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void setupViews() {
        activity = (ToyMainActivity) getActivity();
        // A swipe calls refresh(false), so the list stays on screen and no progress bar appears
        // while the swipe spinner runs.
        mRefreshLayout.setOnRefreshListener(() -> {
            refresh(false);
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRefreshLayout.setEnabled(true);
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.small_margin);
        // Two columns share the width left after three margins. For example, a 1080 px screen with
        // a 24 px margin gives (1080 - 72) / 2 = 504.
        itemWidth = (activity.getScreenWidth() - margin* 3) / 2;
        ConfigureModel config = activity.dataManager.getConfigureModel();
        // Without a configure model the list style 1 is used.
        uiTabStyle = config != null? config.getUiTab1() : 1;
        if(uiTabStyle == 1){
            activity.setUpRecyclerView(mRecyclerView,null);
        }else{
            activity.setUpRecyclerView(mRecyclerView,2);
            mRecyclerView.setPadding(margin,0,margin,margin);
        }
        if (shouldLoadOnSetup()) {
            loadIfNeeded();
        }
    }

    @Override
    public void loadIfNeeded() {
        super.loadIfNeeded();
        if (activity == null) {
            return;
        }
        // The loaded flag is set before the request starts, so repeated calls start only one load.
        // The first load passes fromSwipe true, which hides the list and shows the progress bar.
        if (!isDataLoaded()) {
            setDataLoaded(true);
            loadChannels(false, true);
        }
    }

    private void refresh(boolean fromSwipe) {
        if(activity == null || mProgressBar == null){
            return;
        }
        // A visible progress bar means a load is already running, so the swipe is ended instead of
        // starting a second request.
        if(mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE){
            mRefreshLayout.setRefreshing(false);
        }else{
            loadChannels(true,fromSwipe);
        }
    }

    private void loadChannels(boolean loadNew, boolean fromSwipe) {
        // loadNew resets the recycler's loading-more state; the current page always goes back to 0
        // because the whole list is reloaded.
        if(loadNew){
            mRecyclerView.setLoadingMore(false);
        }
        if(fromSwipe){
            mRecyclerView.setVisibility(View.GONE);
            showProgress(true);
        }
        mRecyclerView.setCurrentPage(0);
        // fetch only when the check passes, otherwise close the screen
        AccessGuard.check(activity, () -> {
            fetchChannels();
        }, () -> {
            // Any exception from prepareFinish or finish is printed and swallowed.
            try {
                activity.prepareFinish();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void fetchChannels() {
        FirebaseListLoader.load("https://channels-db.example/", "channels",ChannelModel.class ,new FirebaseListListener<ChannelModel>() {
            @Override
            public void onLoaded(ArrayList<ChannelModel> list) {
                // Shuffling runs on the background executor, and the result is then posted back to
                // the UI thread because applyChannels touches views. A null or empty list skips
                // the shuffle and still reaches applyChannels, which leads to the empty view.
                AppExecutors.getInstance().background().execute(() -> {
                    try {
                        if(list != null && list.size() > 0){
                            Collections.shuffle(list);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    activity.runOnUiThread(() -> applyChannels(list));
                });
            }

            @Override
            public void onError(DatabaseError databaseError) {
                // An online device gets the no-data text; an offline one gets the lost-internet
                // text.
                int messageId = DeviceUtils.isOnline(activity) ? R.string.title_no_data
                        : R.string.info_lose_internet;
                showProgress(false);
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                showMessage(messageId);
            }

            final void applyChannels(ArrayList<ChannelModel> list) {
                showProgress(false);
                // The view, and with it the bindings, may be gone when a load finishes late.
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                setChannels(list);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the list is cleared, so a late setChannels returns without
        // touching views.
        destroyed = true;
        if(channels != null){
            channels.clear();
            channels = null;
        }
    }

    private void updateEmptyView() {
        if(mTvNoResult != null){
            // Null and empty lists both count as no data.
            boolean hasData = channels != null && channels.size() > 0;
            mTvNoResult.setVisibility(hasData ? View.GONE : View.VISIBLE);
            if(!hasData){
                mTvNoResult.setText(R.string.title_no_data);
            }
        }
    }

    private void showProgress(boolean isShow) {
        if(mProgressBar != null){
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if(isShow){
                // Showing progress hides both the list and the empty text; hiding it restores
                // neither, and setChannels or showMessage decide what shows next.
                mRecyclerView.setVisibility(View.GONE);
                mTvNoResult.setVisibility(View.GONE);
            }
        }
    }

    private void showMessage(int strId) {
        showMessage(activity.getString(strId));
    }

    public void showMessage(String msg) {
        if(mTvNoResult != null){
            mTvNoResult.setText(msg);
            // Before any adapter exists, the message appears in place of the list; after that, the
            // text view stays hidden and the message is shown as a toast.
            if (adapter == null) {
                mTvNoResult.setVisibility(View.VISIBLE);
            } else {
                mTvNoResult.setVisibility(View.GONE);
                activity.showToast(msg);
            }
        }
    }


    private void setChannels(ArrayList<ChannelModel> channels) {
        try {
            if (destroyed) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            // The old adapter is detached before the previous list is cleared and replaced.
            mRecyclerView.setAdapter(null);
            if(this.channels != null){
                this.channels.clear();
                this.channels = null;
            }
            this.channels = channels;
            int size = this.channels != null ? this.channels.size() : 0;
            // Only a non-empty list gets a new adapter and a visible recycler; updateEmptyView
            // then shows or hides the no-data text to match.
            if (size > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter = createAdapter(channels);
                if(adapter != null){
                    mRecyclerView.setAdapter(adapter);
                }
            }
            updateEmptyView();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private ListRecyclerAdapter createAdapter(ArrayList<ChannelModel> list) {
        ToyAdapter adapter = new ToyAdapter(activity, list, uiTabStyle,itemWidth);
        adapter.setOnItemClickListener(model -> {
            // A tap hands the activity the whole list together with the tapped channel.
            activity.playChannelList(list, model);
        });
        return adapter;
    }
}
