package com.IxlaRen.irl.ypylibs.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that keeps its paging state: the page shown and whether more is loading.
 */
public class YPYRecyclerView extends RecyclerView {
    private boolean loadingMore;
    private int currentPage;

    public YPYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
