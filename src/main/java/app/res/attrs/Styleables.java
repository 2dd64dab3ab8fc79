/*
 * Exposes the styleable attribute arrays of five custom views under one class for reading their
 * XML attributes.
 */
package app.res.attrs;

import com.raltavik.tinkme.R;

/**
 * The attribute sets of the custom views, forwarding to R.styleable.
 */
public class Styleables {
    /**
     * Each field holds a reference to the same array as R.styleable, not a copy.
     */
    public static final int[] BlinkGifView = R.styleable.BlinkGifView;
    public static final int[] CirclePercentView = R.styleable.CirclePercentView;
    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
    public static final int[] MeSurfaceView = R.styleable.MeSurfaceView;
    public static final int[] heartimageview = R.styleable.heartimageview;
}
