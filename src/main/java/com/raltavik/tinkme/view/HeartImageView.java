/*
 * Shows the ImageView's drawable cut to a heart shape with a stroked outline, replacing
 * ImageView's own drawing because super.onDraw is never called. onDraw turns the drawable into a
 * bitmap and scales or crops it to a square whose side is the smaller view dimension. It then
 * fills a heart path into an offscreen bitmap, draws the image over it with SRC_IN so only pixels
 * inside the heart remain, strokes the outline with borderColor and borderWidth, and draws the
 * result centred in the view. cropToSquare handles bitmaps larger than that square on both sides.
 */
package com.raltavik.tinkme.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import app.res.attrs.Styleables;

public class HeartImageView
    extends ImageView {
    public Context context;
    public int borderWidth = 0;
    public int borderColor = 0;
    public int defaultColor = Color.WHITE;
    public int viewWidth = 0;
    public int viewHeight = 0;

    public HeartImageView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttributes(attrs);
    }

    /**
     * Returns null for a null bitmap, a non-positive b or an Exception while creating bitmaps, and
     * the input itself when either side is at most b. Otherwise it scales so the shorter side
     * becomes b and cuts the centred b x b square: 400x300 with b 150 scales to 200x150 and crops
     * from x 25; the scaled copy is then recycled.
     */
    public static Bitmap cropToSquare(Bitmap bitmap, int b) {
        if (bitmap == null || b <= 0)
            return null;
        int width = bitmap.getWidth();
        int h = bitmap.getHeight();
        int nw = b, nh = b;
        if (width <= b || h <= b) {
            return bitmap;
        }
        if (width > h) {
            nw = 1 * Math.max(width, h) * b / Math.min(width, h);
        } else {
            nh = 1 * Math.max(width, h) * b / Math.min(width, h);
        }
        int retX = (nw - b) / 2;
        int retY = (nh - b) / 2;
        Bitmap ResourceImg = null;
        try {
            ResourceImg = Bitmap.createScaledBitmap(bitmap, nw, nh, true);
        } catch (Exception oom) {
            return null;
        }
        int target_len = b;
        Bitmap retstatus = null;
        try {
            retstatus = Bitmap.createBitmap(ResourceImg, retX, retY, target_len, target_len);
            ResourceImg.recycle();
            ResourceImg = retstatus;
        } catch (Exception e) {
            return null;
        }
        return ResourceImg;
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.heartimageview);
        // Border width at index 0 defaults to 0, meaning no visible outline; border colour at
        // index 2 defaults to white.
        borderWidth = a.getDimensionPixelSize(0, 0);
        a.getColor(1, defaultColor);
        borderColor = a.getColor(2, defaultColor);
        a.getString(3);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Nothing is drawn when there is no drawable or the view has no size yet.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.measure(0, 0);
        // Nine-patches are skipped; any other drawable that is not a BitmapDrawable is rendered
        // into a bitmap below.
        if (drawable.getClass() == NinePatchDrawable.class) {
            return;
        }
        Bitmap b;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size are rendered at the view size; their bounds are
            // restored afterwards so their own placement does not change.
            int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            b = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
            android.graphics.Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, dw, dh);
            drawable.draw(new Canvas(b));
            drawable.setBounds(oldBounds);
        }
        // Work happens on a mutable ARGB_8888 copy, leaving the drawable's own bitmap untouched.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // radius_fit is half the smaller view side, and radius then becomes the full diameter; a
        // 300x200 view gives 100 and 200.
        int radius_fit = (viewWidth < viewHeight) ? viewWidth / 2 : viewHeight / 2;
        Log.i("HeartImageView", "radius:" + radius_fit);
        int radius = radius_fit;
        radius *= 2;
        int width = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (width != radius || h != radius) {
            // Bitmaps whose shorter side is at most the diameter are first scaled so the shorter
            // side equals the diameter, then centre-cropped if not square.
            if (width <= radius || h <= radius) {
                // Example with diameter 200: a 100x50 bitmap scales by 4 to 400x200 and is
                // centre-cropped to 200x200 from x 100.
                float smallest = Math.min(width, h);
                float factor = 1.0f * radius / smallest;
                Matrix matrix = new Matrix();
                matrix.postScale(factor, factor);
                Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, h, matrix, false);
                bitmap = output;
                if (width != h) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
                }
            } else {
                bitmap = cropToSquare(bitmap, radius);
            }
        }
        // The offscreen bitmap starts fully transparent, so the heart filled into it acts as an
        // alpha mask.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(output);
        float left = 0.0F;
        float top = 0.0F;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas2.drawARGB(0, 0, 0, 0);
        Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setColor(borderColor);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeWidth(borderWidth);
        Path path = new Path();

        // heart outline made of two mirrored cubic curves
        path.moveTo(1f * radius / 2, 1f * radius / 7);
        // Right half runs from (d/2, d/7) to the tip at (d/2, d - borderWidth), raised by the
        // border width so the stroked tip stays inside; the next cubic mirrors it about x = d/2.
        path.cubicTo(1f * radius / 6 * 5, -1f * radius / 5, 1f * radius / 5 * 7, 1f * radius / 5 * 2, 1f * radius / 2, radius - borderWidth);
        path.moveTo(1f * radius / 2, 1f * radius / 7);
        path.cubicTo(1f * radius / 6, -1f * radius / 5, -1f * radius / 5 * 2, 1f * radius / 5 * 2, 1f * radius / 2, radius - borderWidth);
        // The plain paint fills the heart, and SRC_IN then keeps bitmap pixels only where that
        // fill is opaque.
        canvas2.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas2.drawBitmap(bitmap, left, top, paint);
        canvas2.drawPath(path, mOuterPaint);
        // Centres the square in the view: a 300x200 view with radius_fit 100 draws at (50, 0).
        canvas.drawBitmap(output, viewWidth / 2 - radius_fit, viewHeight / 2 - radius_fit, null);
    }
}
