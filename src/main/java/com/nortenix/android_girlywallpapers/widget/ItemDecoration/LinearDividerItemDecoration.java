package com.nortenix.android_girlywallpapers.widget.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of the given height and colour below each item of a vertical list, none after the last
 * item.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint;

    /**
     * @param orientation LinearLayoutManager.VERTICAL, as the list's layout
     * @param height      divider thickness in pixels
     */
    public LinearDividerItemDecoration(Context context, int orientation, int height, int color) {
        mHeight = height;
        mPaint = GridDividerItemDecoration.fillPaint(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
        if (last) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridDividerItemDecoration.drawOffsets(c, parent, mPaint);
    }
}
