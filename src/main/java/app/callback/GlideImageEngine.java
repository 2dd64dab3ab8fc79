/*
 * Image loading engine handed to the picture selector library, mapping each of its load calls onto
 * a Glide request. Callers share one lazily created instance through getInstance. Folder and grid
 * thumbnails are decoded at fixed sizes and plain images load unchanged. The preview overloads
 * decode a Bitmap and route it either to an ordinary ImageView or to a zoomable
 * SubsamplingScaleImageView, depending on whether the picture counts as a long image. Every method
 * swallows exceptions thrown while building or running its request, so errors there never reach
 * the caller.
 */
package app.callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.raltavik.tinkme.R;

public class GlideImageEngine implements ImageEngine {
    /**
     * Created lazily by getInstance; the second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Not part of the engine interface; uses Glide's GIF decoding so animated images play in the
     * view.
     */
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).asGif().load(url).into(imageView);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        try {
            // override(180, 180) combined with sizeMultiplier(0.5f) makes Glide decode at half the
            // requested size, 90 by 90 pixels, centre-cropped; the placeholder shows until the
            // bitmap arrives.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(180, 180)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.picture_image_placeholder));
            // The custom target replaces Glide's default bitmap handling so the thumbnail is
            // wrapped in a drawable with 8-pixel rounded corners before display.
            requestBuilder.into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    try {
                        Resources res = context.getResources();
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(res, resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        try {
            // Grid cells get a centre-cropped 200 by 200 drawable with the same placeholder;
            // unlike folder images, no corner rounding is applied.
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        try {
            // Full-size drawable load with no sizing, cropping or placeholder.
            Glide.with(context).asDrawable().load(url).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Preview load that reports loading state through the callback. onLoadStarted and onLoadFailed
     * both call setResource(null) first, which fires onHideLoading and then returns early. On
     * start the sequence is therefore hide then show, leaving the indicator visible; on failure
     * onHideLoading fires twice.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(url);
            // Decoded as a Bitmap rather than a drawable so its width and height are available for
            // the long-image test in setResource.
            requestBuilder.into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    setResource(null);
                    imageView.setImageDrawable(errorDrawable);
                    try {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    setResource(null);
                    imageView.setImageDrawable(placeholder);
                    try {
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                protected void setResource(Bitmap resource) {
                    try {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource == null) return;
                        // MediaUtils decides from the bitmap's dimensions; exactly one of the two
                        // views is made visible, so a previous long image does not stay shown over
                        // a normal one.
                        boolean HasLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(HasLongImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(HasLongImg ? View.GONE : View.VISIBLE);
                        // A long image gets pinch, quick-scale and double-tap zoom with a 100 ms
                        // double-tap animation and is handed to the subsampling view with an
                        // explicit start state. Otherwise the bitmap goes straight into the
                        // ordinary ImageView.
                        if (HasLongImg) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            longImageView.setImage(ImageSource.bitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same routing as the callback overload, but without loading-state callbacks; start and
     * failure handling are left to ImageViewTarget's defaults.
     */
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(url);
            requestBuilder.into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    try {
                        // A null bitmap, as when Glide clears the target, returns before any
                        // visibility change.
                        if (resource == null) return;
                        boolean HasLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(HasLongImg ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(HasLongImg ? View.GONE : View.VISIBLE);
                        if (HasLongImg) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            longImageView.setImage(ImageSource.bitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
