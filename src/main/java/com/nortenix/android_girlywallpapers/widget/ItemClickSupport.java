/*
 * Routes taps on a RecyclerView's item views to one listener. The constructor registers an attach
 * listener, which puts one shared click listener on each child as it attaches. That click listener
 * turns the tapped view into its adapter position when the tap happens. The item listener is read
 * on every click, so it can be set or replaced at any time after addTo.
 */
package com.nortenix.android_girlywallpapers.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: each item view, once attached, reports its clicks with its
 * adapter position. Call addTo once per list.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    /**
     * Null until setOnItemClickListener is called, and clicks are dropped until then.
     */
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            // A view being removed has no adapter position any more.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // This overwrites any click listener the item view had before it was attached.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Each addTo call registers another attach listener on the list.
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this so the call can chain onto addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
