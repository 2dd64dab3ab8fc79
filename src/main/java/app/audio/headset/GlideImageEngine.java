/*
 * Implements the picture selector's ImageEngine by building image requests from the context and
 * url and handing them to the target views. Plain loads go straight into an ImageView. The
 * long-image variants receive the decoded Bitmap in an inline target and route it to either the
 * ImageView or the SubsamplingScaleImageView. The folder cover wraps the bitmap in a drawable
 * before display. Every method catches all exceptions, so a failed load leaves the views as they
 * were.
 */
package app.audio.headset;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import app.audio.R;
import h.c.a.j_2;
import h.c.a.n.v.k_2;

/**
 * Holds no state of its own; the shared instance in InstanceHolder is the one instance this file
 * creates.
 */
public class GlideImageEngine implements ImageEngine {

    // 单例模式
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, which class initialisation does once.
         */
        public static GlideImageEngine INSTANCE = new GlideImageEngine();
    }


    /**
     * load image
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A failure while building or starting the request is swallowed, so the view keeps
        // whatever it showed before.
        try {
            ((h.c.a.i_2) h.c.a.b.f(context).k().J(url).g(k_2.b)).I(imageView);
        } catch (Exception x) {
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        try {
            // The builder is kept in a local because the same object is passed again as an
            // argument of the H call together with the target.
            h.c.a.i_2 builder = (h.c.a.i_2) h.c.a.b.f(context).j().J(url).g(k_2.b);
            builder.H(new h.c.a.r.j.e_2(imageView) {
                @Override
                public void i(Object resource) {
                    Bitmap bmp = (Bitmap) resource;
                    try {
                        // A null bitmap leaves the visibility of both views untouched.
                        if (bmp != null) {
                            // MediaUtils.isLongImg judges by width and height alone, and the two
                            // visibility calls below then show exactly one of the two views.
                            boolean isLongImg = MediaUtils.isLongImg(bmp.getWidth(), bmp.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                // The bitmap is handed over with an explicit starting state of
                                // scale 0, centre (0, 0) and ORIENTATION_0 instead of letting the
                                // view pick one.
                                longImageView.setImage(ImageSource.bitmap(bmp), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(bmp);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, null, builder, h.c.a.t.e_2.a);
        } catch (Exception ignored) {
        }
    }

    /**
     * Load GIF image
     */
    @Override
    public void loadAsGifImage(final Context context, final String url, final ImageView imageView) {
        try {
            j_2 requestManager = h.c.a.b.f(context);
            if (requestManager == null) {
                throw null;
            }
            ((h.c.a.i_2) requestManager.i(h.c.a.n.x.g.c.class).a(j_2.l).g(k_2.b)).J(url).I(imageView);
        } catch (Exception x) {
        }
    }

    /**
     * Routes the bitmap the same way as the overload without a callback. The override receiving a
     * placeholder drawable shows it and calls onShowLoading. The override receiving an error
     * drawable shows it and calls onHideLoading, as does the success path.
     */
    @Override
    public void loadImage(Context context, final String url, final ImageView imageView, final SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        try {
            h.c.a.i_2 builder = ((h.c.a.i_2) h.c.a.b.f(context).j().g(k_2.b)).J(url);
            builder.H(new h.c.a.r.j.e_2(imageView) {
                @Override
                public void e(Drawable errorDrawable) {
                    // Drop the current resource before showing the drawable.
                    j(null);
                    imageView.setImageDrawable(errorDrawable);
                    try {
                        // The callback is optional; a null one is skipped, and exceptions it
                        // throws are swallowed.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void d(Drawable placeholder) {
                    // Drop the current resource before showing the drawable.
                    j(null);
                    imageView.setImageDrawable(placeholder);
                    try {
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void i(Object resource) {
                    Bitmap bmp = (Bitmap) resource;
                    try {
                        // Loading is hidden before the bitmap is checked, so even a null result
                        // ends the loading state.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (bmp != null) {
                            boolean isLongImg = MediaUtils.isLongImg(bmp.getWidth(), bmp.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            // Written as !isLongImg but gives the same split as the other
                            // overload: the long view for long images, the plain view otherwise.
                            imageView.setVisibility(!isLongImg ? View.VISIBLE : View.GONE);
                            if (isLongImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(ImageSource.bitmap(bmp), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(bmp);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }, null, builder, h.c.a.t.e_2.a);
        } catch (Exception ignored) {
        }
    }

    /**
     * load image catalog
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        try {
            // The request chain carries the url, a 180 by 180 pair, 0.5f and the
            // picture_image_placeholder drawable. The cover then arrives as a Bitmap in i below.
            h.c.a.i_2 builder = ((h.c.a.i_2) ((h.c.a.i_2) ((h.c.a.i_2) ((h.c.a.i_2) h.c.a.b.f(context).j().J(url).l(180, 180)).c()).t(0.5f)).g(k_2.b))
                    .a(new h.c.a.r.f_2().m(R.drawable.picture_image_placeholder));
            builder.H(new h.c.a.r.j.b(imageView) {
                @Override
                public void i(Bitmap resource) {
                    try {
                        // Rounded-corner drawable for the folder cover.
                        Resources resources = context.getResources();
                        f.k.g.l.b circularBitmapDrawable;
                        // API 21 and up use f.k.g.l.a and older releases use f.k.g.l.c. Both are
                        // held through the shared f.k.g.l.b type, so the b(8) call and the display
                        // step that follow are the same on either branch.
                        if (Build.VERSION.SDK_INT >= 21) {
                            circularBitmapDrawable = new f.k.g.l.a(resources, resource);
                        } else {
                            circularBitmapDrawable = new f.k.g.l.c(resources, resource);
                        }
                        circularBitmapDrawable.b(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    } catch (Exception x) {
                    }
                }
            }, null, builder, h.c.a.t.e_2.a);
        } catch (Exception x) {
        }
    }

    /**
     * Load image list
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Follows the same direct-to-view path as the first loadImage. It adds a 200 by 200 pair
        // and the same placeholder drawable before the target view is set.
        try {
            ((h.c.a.i_2) ((h.c.a.i_2) ((h.c.a.i_2) h.c.a.b.f(context).k().J(url).l(200, 200)).c()).g(k_2.b))
                    .a(new h.c.a.r.f_2().m(R.drawable.picture_image_placeholder))
                    .I(imageView);
        } catch (Exception x) {
        }
    }

}
