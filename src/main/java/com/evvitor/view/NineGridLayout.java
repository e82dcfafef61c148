/*
 * Lays out a post's images in a three-column grid of square cells. loadUriList replaces the child
 * views and records them in itemViews. onMeasure sizes each cell from the width, padding and
 * spacing, and onLayout places the children row by row with the same cell size.
 */
package com.evvitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvitor.uswing.R;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images of a post in rows of three square cells; a tap on one tells the listener its
 * position and url.
 */
public class NineGridLayout extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    public interface onClickImageListener {
        void onClickNineImage(int position, View view, String url, ArrayList<String> urlList);
    }

    private final ArrayList<View> itemViews = new ArrayList<>();
    private int spacing;
    private onClickImageListener listener;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setOnClickImageListener(onClickImageListener listener) {
        this.listener = listener;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public void loadUriList(List<String> urls) {
        removeAllViews();
        itemViews.clear();
        // Keeps at most the first nine urls, so twelve urls give nine images. The new ArrayList
        // holds this load's urls for the click lambdas.
        final ArrayList<String> shown = new ArrayList<>(urls.subList(0, Math.min(MAX, urls.size())));
        for (int i = 0; i < shown.size(); i++) {
            // position is a final copy of i so the lambda can capture it.
            final int position = i;
            final GlideImageView image = new GlideImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.load(shown.get(i), R.mipmap.default_img);
            image.setOnClickListener(v -> {
                if (listener != null) listener.onClickNineImage(position, v, shown.get(position), shown);
            });
            itemViews.add(image);
            addView(image);
        }
    }

    private int cell(int width) {
        // Width 330, no padding and spacing 15 give (330 - 30) / 3 = 100 per cell. Integer
        // division drops any remainder.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        // Rounds up: 4 images give (4 + 2) / 3 = 2 rows, and 0 images give 0 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        // Two rows of 100 with spacing 15 make 215. With no images the height is 0 plus padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4 sits at column 1, row 1, so with cell 100 and spacing 15 its left edge is
            // padding + 115.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
