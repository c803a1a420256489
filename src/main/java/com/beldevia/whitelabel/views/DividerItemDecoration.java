/*
 * Item decoration that reserves a one-pixel gap after every list item except the last and paints a
 * divider into that gap. getItemOffsets() reserves the space on the right or bottom edge,
 * depending on orientation, and onDraw() paints a rectangle at that same edge of each visible
 * child. Both use isLast() to skip the same items. Any orientation value other than 0 is handled
 * as vertical.
 */
package com.beldevia.whitelabel.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel light grey line between the rows of a list. Orientation 1
 * (LinearLayoutManager.VERTICAL) draws horizontal lines under each row but the last; 0
 * (HORIZONTAL) draws vertical lines after each column but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int DIVIDER_COLOR = 0x1F000000;

    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * The divider size is in pixels, not dp, so it stays one pixel at every density.
     */
    private final int thickness = 1;

    public DividerItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // The last item gets no offset, so no gap trails the list.
            outRect.setEmpty();
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, thickness, 0);
        } else {
            outRect.set(0, 0, 0, thickness);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL) {
                // Adding the translation makes the divider follow an item while it is animating.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // Spans the parent's height inside its top and bottom padding.
                canvas.drawRect(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no divider either.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
