/*
 * Shows ChannelModel items in a RecyclerView, either as grid cards or as list rows. layoutType
 * picks the item layout when holders are created, and the inner ChannelHolder reads layoutType and
 * itemWidth from the adapter to size grid items. onBindItemHolder fills each holder from the
 * inherited items list and sends taps to the inherited onItemClickListener.
 */
package com.IxlaRen.irl.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.IxlaRen.irl.R;
import com.IxlaRen.irl.model.ChannelModel;
import com.IxlaRen.irl.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

import unnamed.ListRecyclerAdapter;

public class ToyAdapter extends ListRecyclerAdapter<ChannelModel> {

    public static final String TAG = ToyAdapter.class.getSimpleName();
    /**
     * layoutType 2 means grid and any other value means list; itemWidth is a pixel width and is
     * only used when positive in grid mode.
     */
    private int layoutType,itemWidth;

    public ToyAdapter(Context context, ArrayList<ChannelModel> data, int layoutType, int itemWidth) {
        super(context, data);
        this.layoutType = layoutType;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
        // Only the value 2 selects item_grid; every other value, including 1, inflates item_list.
        final View itemView = inflater.inflate(layoutType == 2? R.layout.item_grid: R.layout.item_list, viewGroup, false);
        return new ChannelHolder(itemView);
    }


    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // items, inflater, context and onItemClickListener come from ListRecyclerAdapter.
        final ChannelModel model = items.get(position);
        ChannelHolder holder = (ChannelHolder) viewHolder;
        holder.mTvName.setText(model.getName());
        String imgLink = model.getImg();
        // Null or empty image links skip the loader and set the default drawable directly; the
        // same drawable is handed to the loader as its fallback image.
        if (!TextUtils.isEmpty(imgLink)) {
            GlideImageLoader.displayImage(context,holder.mImgView,imgLink,R.drawable.ic_rect_music_default);
        }else{
            holder.mImgView.setImageResource(R.drawable.ic_rect_music_default);
        }
        holder.mTvDuration.setText(model.getDu());

        // The listener goes on the card when the layout has one, otherwise on the root view.
        // onItemClickListener is checked at click time, so a listener set after binding still gets
        // clicks, and each rebind replaces the previous listener with one for the new model.
        if(holder.mCardView != null){
            holder.mCardView.setOnClickListener(view -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(model);
                }
            });
        }else{
            holder.mLayoutRoot.setOnClickListener(view -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(model);
                }
            });
        }
    }


    public class ChannelHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_view)
        public ImageView mImgView;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_duration)
        public TextView mTvDuration;
        @Nullable
        @BindView(R.id.card_view)
        public CardView mCardView;
        @BindView(R.id.layout_root)
        public View mLayoutRoot;


        public ChannelHolder(View view) {
            super(view);
            // Binding has to come first because the sizing below reads mLayoutRoot and mTvName.
            ButterKnife.bind(this,view);

            // Height is fixed only for grid items with a known width; for example, itemWidth 330
            // gives (int)(330 * 9 / 16) = 185. The cast requires the root's parent to give it
            // LinearLayout.LayoutParams.
            if(itemWidth > 0 && layoutType == 2){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutRoot.getLayoutParams();
                // grid items keep a 16:9 ratio
                int itemHeight = (int)(itemWidth * 9f / 16f);
                params.height = itemHeight;
                mLayoutRoot.setLayoutParams(params);
                mTvName.setSelected(true);
            }
        }
    }
}
