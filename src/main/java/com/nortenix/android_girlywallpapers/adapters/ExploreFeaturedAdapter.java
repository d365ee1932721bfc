/*
 * Shows featured search tags as rounded icon tiles in a RecyclerView. Tags go in through
 * setFeaturedData, each bound row loads its tag's icon URL through GlideRepository, and getCatalog
 * lets click handlers map a position back to its tag.
 */
package com.nortenix.android_girlywallpapers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

import java.util.ArrayList;
import java.util.List;

public class ExploreFeaturedAdapter extends RecyclerView.Adapter<ExploreFeaturedAdapter.ViewHolder>{


    private List<SearchTag> mData= new ArrayList<>();

    /**
     * Appends to the items already held rather than replacing them, and does not notify the
     * adapter, so the caller must trigger a refresh.
     */
    public void setFeaturedData(List<SearchTag> tags) {
        this.mData.addAll(tags);
    }

    /**
     * Returns null instead of throwing when pos is outside 0..size-1; for example, pos 3 with
     * three tags returns null.
     */
    public SearchTag getCatalog(int pos){
        if (mData != null){
            int size = mData.size();
            if (pos>=0 && pos < size){
                return mData.get(pos);
            }else {
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_featured,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchTag fData =mData.get(position);
        String url=fData.getIcon();
        // The category placeholder shows until the icon loads.
        GlideRepository.loadImageRoundCornerWithPlaceHolder(holder.networkImageView,url,R.drawable.ic_catrgory_placeholder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView networkImageView;
        public ViewHolder(View view) {
            super(view);
            // The R.id.item_catalog view must be an ImageView in item_explore_featured.
            networkImageView=view.findViewById(R.id.item_catalog);
        }
    }

}
