/*
 * Caps a RecyclerView's height: when maxHeight is positive the height spec becomes AT_MOST
 * maxHeight, so the list wraps its content up to that limit whatever the parent's spec.
 */
package com.raltavik.tinkme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.res.attrs.Styleables;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.MaxHeightRecyclerView);
        // match_parent and wrap_content read as negative values, which leave the cap off, as does
        // the default 0.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if(maxHeight > 0){
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
