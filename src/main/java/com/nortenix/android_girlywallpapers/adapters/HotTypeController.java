/*
 * Turns a list of HotRowData into Epoxy models for a RecyclerView. Callers pass new rows and the
 * footer flag together through setImages, or flip only the footer through setLoadMore, which
 * rebuilds from the data already held. Each row gets an image model wired to the shared item
 * listener, an ad model follows every sixth row, and ad views are handed to RectAds when they
 * leave the window.
 */
package com.nortenix.android_girlywallpapers.adapters;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.TypedEpoxyController;
import com.common.android.ads.RectAds;
import com.nortenix.android_girlywallpapers.epoxy_model.HotImageModel;
import com.nortenix.android_girlywallpapers.epoxy_model.HotImageModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.ItemLoadMoreModelModel_;
import com.nortenix.android_girlywallpapers.epoxy_model.RectAdModel_;
import com.nortenix.android_girlywallpapers.mvvm.model.HotRowData;

import java.util.ArrayList;

/**
 * Builds one image row per HotRowData, with an ad row after every sixth row and an optional
 * load-more footer at the end.
 */
public class HotTypeController extends TypedEpoxyController<ArrayList<HotRowData>> {
    /**
     * Read during buildModels, so it must be set before setData runs.
     */
    private boolean isLoadMore = false;
    private HotImageModel.onItemImageListener mListener = null;
    public HotTypeController(HotImageModel.onItemImageListener listener){
        mListener = listener;
    }
    public void setImages(ArrayList<HotRowData> rowsDatas, boolean isLoadMore){
        this.isLoadMore = isLoadMore;
        setData(rowsDatas);
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // Rebuilding from getCurrentData keeps the rows unchanged while adding or removing only
        // the footer.
        setData(getCurrentData());
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull EpoxyViewHolder holder, @NonNull EpoxyModel<?> model) {
        if(model instanceof RectAdModel_){
            // Only ad rows are passed to RectAds for recycling; image rows need no cleanup.
            RectAds.getInstance().handleRecycle(holder);
        }
    }

    @AutoModel
    ItemLoadMoreModelModel_ itemLoadMoreModelModel;
    @Override
    protected void buildModels(ArrayList<HotRowData> datas) {
        if(null != datas){
            int size = datas.size();
            for(int i = 0; i < size; i++){
                new HotImageModel_().id(i).listener(mListener).mHotRowData(datas.get(i)).addTo(this);
                // an ad row after every sixth row
                if((i+1) % 6 == 0){
                    // String ids keep ad rows apart from the integer ids of image rows; with 13
                    // rows, ads follow indexes 5 and 11 with ids "rect ads5" and "rect ads11".
                    new RectAdModel_().id("rect ads"+i).addTo(this);
                }
            }
        }

        // The footer is added only while isLoadMore is true.
        itemLoadMoreModelModel.addIf(isLoadMore,this);

    }
}
