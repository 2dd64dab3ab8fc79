/*
 * Static helpers that start Glide loads of a URL or resource into an ImageView, using prebuilt
 * RequestOptions for blur, center crop, rounded corners or plain placeholders. Every load method
 * except the two deprecated Context variants first asks isActivityGone or isFragmentGone and
 * returns silently if the host can no longer take a load. Some option sets are built fresh per
 * call, roundedOptions memoizes one per argument combination in optionsCache, and
 * cachedCenterCropOptionsFor and loadCircle each keep a single instance built from the first
 * call's arguments. All of that cached state is static and shared by every caller.
 */
package h.q.a.i.e.transform;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {
    /**
     * Keyed by the rounded options' three arguments as text; entries are added and never removed
     * in this class.
     */
    public static final Map<String, RequestOptions> optionsCache = new HashMap<>();
    public static RequestOptions cachedRoundedOptions;
    public static RequestOptions cachedCenterCropOptions;

    /**
     * The same radios value is both the blur radius and the corner radius; the 4 is the blur's
     * sampling factor, which shrinks the image before blurring. With radios 10 at density 3.0 the
     * corners become 30 px.
     */
    public static RequestOptions blurOptions(int errorImgId, int loadingImgId, int radios) {
        return new RequestOptions().placeholder(loadingImgId)
                .error(errorImgId)
                .transform(new BlurTransformation(radios, 4), new RoundedCornersTransformation(radios))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Built fresh on every call; cachedCenterCropOptionsFor is the variant that reuses one
     * instance.
     */
    public static RequestOptions centerCropOptions(int errorImgId, int loadingImgId) {
        return new RequestOptions().error(errorImgId)
                .placeholder(loadingImgId)
                .apply(RequestOptions.centerCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * roundedOptions(1, 2, 8) builds the key errorImgId=1,loadingImgId=2,radios=8, and any later
     * call with the same three values gets back that same instance.
     */
    public static RequestOptions roundedOptions(int errorImgId, int loadingImgId, int radios) {
        String key = "errorImgId=" + errorImgId + ",loadingImgId=" + loadingImgId + ",radios=" + radios;
        RequestOptions result;
        if (optionsCache.containsKey(key) && optionsCache.get(key) != null) {
            result = optionsCache.get(key);
        } else {
            // Glide's RoundedCorners takes the radius in pixels, unlike
            // RoundedCornersTransformation, which scales by density; CenterCrop runs first so the
            // corners land on the cropped edges.
            result = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radios))
                    .error(errorImgId)
                    .placeholder(loadingImgId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            optionsCache.put(key, result);
        }
        return result;
    }

    /**
     * Only the first call's ids count: after (1, 2), a call with (3, 4) still gets error 1 and
     * placeholder 2. Both cached center-crop loaders share this instance.
     */
    public static RequestOptions cachedCenterCropOptionsFor(int errorImgId, int loadingImgId) {
        if (cachedCenterCropOptions == null) {
            cachedCenterCropOptions = new RequestOptions()
                    .error(errorImgId)
                    .placeholder(loadingImgId)
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return cachedCenterCropOptions;
    }

    /**
     * Differs from centerCropOptions only in having no transform.
     */
    public static RequestOptions plainOptions(int errorImgId, int loadingImgId) {
        return new RequestOptions()
                .placeholder(loadingImgId)
                .error(errorImgId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Glide throws when asked to start a load for a destroyed activity, so callers return early
     * instead.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A fragment with no context is not attached, and Glide.with(fragment) throws in that state.
     */
    public static boolean isFragmentGone(Fragment fragment) {
        return fragment == null || fragment.getContext() == null;
    }

    public static void loadBlurred(Activity activity, String url, ImageView imageView, int radios, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(blurOptions(errorImgId, loadingImgId, radios))
                .into(imageView);
    }

    /**
     * No lifecycle check here; Glide ties the load to the Context, falling back to the application
     * lifecycle when it is not an Activity.
     */
    @Deprecated
    public static void loadBlurredWithContext(Context context, String url, ImageView imageView, int radios, int loadingImgId, int errorImgId) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(blurOptions(errorImgId, loadingImgId, radios))
                .into(imageView);
    }

    /**
     * Takes a resource ID rather than a URL and shares the memoized rounded options with
     * loadRounded.
     */
    public static void loadResourceRounded(Activity activity, int resourceId, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .load(resourceId)
                .apply(roundedOptions(errorImgId, loadingImgId, radios))
                .into(imageView);
    }

    public static void loadRounded(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(roundedOptions(errorImgId, loadingImgId, radios))
                .into(imageView);
    }

    /**
     * Parameters here run error then loading, the reverse of loadCenterCrop, so callers must match
     * this order.
     */
    public static void loadCenterCropFragment(Fragment fragment, String url, ImageView imageView, int errorImgId, int loadingImgId) {
        if (isFragmentGone(fragment)) return;

        Glide.with(fragment)
                .asDrawable()
                .load(url)
                .apply(centerCropOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    public static void loadCenterCrop(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(centerCropOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    @Deprecated
    public static void loadCenterCropWithContext(Context context, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(centerCropOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    public static void loadRoundedFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isFragmentGone(fragment)) return;

        Glide.with(fragment).asDrawable()
                .load(url)
                .apply(roundedOptions(errorImgId, loadingImgId, radios))
                .into(imageView);
    }

    /**
     * Uses the shared cachedCenterCropOptions, so the ids passed here are ignored if an earlier
     * call already built it.
     */
    public static void loadCachedCenterCrop(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(cachedCenterCropOptionsFor(errorImgId, loadingImgId))
                .into(imageView);
    }

    public static void loadCachedCenterCropFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isFragmentGone(fragment)) return;

        Glide.with(fragment)
                .asDrawable()
                .load(url)
                .apply(cachedCenterCropOptionsFor(errorImgId, loadingImgId))
                .into(imageView);
    }

    /**
     * No placeholder or error image is set.
     */
    public static void loadPlain(Activity activity, String url, ImageView imageView) {
        // Applies no options, so Glide's default disk cache strategy is used rather than ALL as in
        // loadPlainFragment.
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    public static void loadPlainFragment(Fragment fragment, String url, ImageView imageView) {
        if (isFragmentGone(fragment)) return;

        // Only the disk cache strategy is set here; there is no placeholder or error image.
        Glide.with(fragment)
                .asDrawable()
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadPlainPlaceholder(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(plainOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    public static void loadPlainPlaceholderFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isFragmentGone(fragment)) return;

        Glide.with(fragment)
                .asDrawable()
                .load(url)
                .apply(plainOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    /**
     * A FragmentActivity is an Activity, so it goes through the same destroyed check.
     */
    public static void loadPlainFragmentActivity(FragmentActivity fragmentActivity,
                                                 String url,
                                                 ImageView imageView,
                                                 int loadingImgId,
                                                 int errorImgId) {
        if (isActivityGone(fragmentActivity)) return;

        Glide.with(fragmentActivity)
                .asDrawable()
                .load(url)
                .apply(plainOptions(errorImgId, loadingImgId))
                .into(imageView);
    }

    /**
     * Rounds corners with RoundedCornersTransformation. corner, loadingImgId and errorImgId only
     * take effect on the first call.
     */
    public static void loadCircle(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId, int corner) {
        if (isActivityGone(activity)) return;

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .asDrawable()
                .load(url);

        // Unlike roundedOptions, the corner goes through RoundedCornersTransformation, which
        // scales by density: corner 6 gives 18 px at density 3.0. These options are not keyed by
        // their arguments.
        if (cachedRoundedOptions == null) {
            cachedRoundedOptions = new RequestOptions()
                    .error(errorImgId)
                    .placeholder(loadingImgId)
                    .transform(new RoundedCornersTransformation(corner))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        requestBuilder.apply(cachedRoundedOptions)
                .into(imageView);
    }
}
