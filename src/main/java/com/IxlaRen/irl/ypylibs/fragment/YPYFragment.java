package com.IxlaRen.irl.ypylibs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: binds the view made by createView, sets it up, and loads the first
 * tab at once and the others when their tab is selected.
 */
public abstract class YPYFragment extends Fragment {
    private Unbinder unbinder;
    private boolean firstInList;
    private boolean dataLoaded;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setFirstInList(boolean firstInList) {
        this.firstInList = firstInList;
    }

    public boolean shouldLoadOnSetup() {
        return firstInList;
    }

    /**
     * Asks the fragment to load, once its view exists.
     */
    public void startLoadData() {
        if (getView() != null) {
            loadIfNeeded();
        }
    }

    public void loadIfNeeded() {

    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Returns true when the fragment handled the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
