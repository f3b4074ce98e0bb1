/*
 * getItemOffsets opens a gap of height pixels below every row but the last, and onDraw paints that
 * gap in the paint's colour across the padded width; the Builder fixes light grey and one pixel.
 */
package com.galnenia.demo.widgets.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line between the rows of a vertical list.
 */
public class LinearLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    private LinearLayoutDividerItemDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With four rows, positions 0 to 2 get the gap, which JobsTest measures as 1 pixel.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Loops over attached children, not adapter positions, stopping before the last one on
        // screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }

    public static class Builder {
        public LinearLayoutDividerItemDecoration build() {
            return new LinearLayoutDividerItemDecoration(Color.LTGRAY, 1);
        }
    }
}
