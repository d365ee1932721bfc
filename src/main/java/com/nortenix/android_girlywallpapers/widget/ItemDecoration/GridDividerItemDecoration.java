package com.nortenix.android_girlywallpapers.widget.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of the given width and colour between the cells of a GridLayoutManager list: between
 * the columns and between the rows, none at the outer edges. Every cell gets the same width.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final Paint mPaint;

    public GridDividerItemDecoration(int width, int color) {
        mWidth = width;
        mPaint = fillPaint(color);
    }

    /**
     * The paint that fills the dividers with the given colour.
     */
    static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // The column's share of the dividers, split so that all cells keep the same width.
        outRect.left = column * mWidth / spanCount;
        outRect.right = mWidth - (column + 1) * mWidth / spanCount;
        outRect.top = row > 0 ? mWidth : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawOffsets(c, parent, mPaint);
    }

    /**
     * Fills the offset area around each child, the outer band of its decorated bounds.
     */
    static void drawOffsets(Canvas c, RecyclerView parent, Paint paint) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final Rect bounds = new Rect();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds take in the item's margins; the divider is their outer band.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
            int left = bounds.left + layoutManager.getLeftDecorationWidth(child);
            int top = bounds.top + layoutManager.getTopDecorationHeight(child);
            int right = bounds.right - layoutManager.getRightDecorationWidth(child);
            int bottom = bounds.bottom - layoutManager.getBottomDecorationHeight(child);
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
