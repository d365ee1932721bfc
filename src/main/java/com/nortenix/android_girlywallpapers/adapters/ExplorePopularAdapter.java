/*
 * Lists popular search tags, each row showing the tag name and a rounded icon. Tags are appended
 * through setmDataList; getmHotTagList hands out the same list the adapter reads, so changes made
 * through it show up on the next bind.
 */
package com.nortenix.android_girlywallpapers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.model.SearchTag;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

import java.util.ArrayList;

public class ExplorePopularAdapter extends RecyclerView.Adapter<ExplorePopularAdapter.ExplorePopularHolder> {

    private ArrayList<SearchTag> mHotTagList = new ArrayList<>();


    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<SearchTag> getmHotTagList() {
        return mHotTagList;
    }

    /**
     * Adds after the existing tags instead of replacing them, and does not notify the adapter.
     */
    public void setmDataList(ArrayList<SearchTag> tags) {
        this.mHotTagList.addAll(tags);
    }

    public class ExplorePopularHolder extends RecyclerView.ViewHolder{
        View mItem;
        TextView mName;
        ImageView imageView;
        public ExplorePopularHolder(View itemView) {
            super(itemView);
            this.mItem =itemView;
            imageView = mItem.findViewById(R.id.img_popular);
            mName = this.mItem.findViewById(R.id.tv_name);
        }

    }
    /**
     * The context argument is not stored or used.
     */
    public ExplorePopularAdapter(Context context) {

    }


    @Override
    public ExplorePopularHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_popular,parent,false);
        return new ExplorePopularHolder(view);
    }

    @Override
    public void onBindViewHolder(ExplorePopularHolder holder, int position) {
        SearchTag data = mHotTagList.get(position);
        holder.mName.setText(data.getName());
        // Reads the same tag again by position; it is the same item as data above.
        String url=mHotTagList.get(position).getIcon();
        GlideRepository.loadImageRoundCornerWithPlaceHolder(holder.imageView,url,R.drawable.ic_popular_placeholder);
    }

    @Override
    public int getItemCount() {
        // The null check yields zero rows if the list is ever absent.
        return mHotTagList == null ? 0 :mHotTagList.size();
    }
}
