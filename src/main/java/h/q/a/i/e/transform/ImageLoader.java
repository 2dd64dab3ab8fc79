package h.q.a.i.e.transform;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import h.c.a.n.v.k_2;
import h.c.a.n.x.c.i_2;
import h.c.a.n.x.c.z;
import h.c.a.r.f_2;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Static helpers that build request options and start loads into an ImageView. Most loads tied to
 * an Activity or Fragment return without doing anything once the owner is gone.
 */
public class ImageLoader {
    /**
     * Keyed by the three arguments of roundedOptions. Entries are never removed, so there is one
     * entry per distinct combination ever requested.
     */
    public static final Map<String, f_2> optionsCache = new HashMap<>();
    /**
     * Built once on first use by loadCircle and then reused, so later arguments to loadCircle have
     * no effect.
     */
    public static f_2 cachedRoundedOptions;
    /**
     * Built once by cachedCenterCropOptionsFor, so only the ids from the first call are ever used.
     */
    public static f_2 cachedCenterCropOptions;

    /**
     * radios is used both as the blur radius and as the corner radius in dp.
     */
    public static f_2 blurOptions(int errorImgId, int loadingImgId, int radios) {
        return new f_2().m(loadingImgId)
                .h(errorImgId)
                .z(new BlurTransformation(radios, 4), new RoundedCornersTransformation(radios))
                .g(k_2.b);
    }

    public static f_2 centerCropOptions(int errorImgId, int loadingImgId) {
        return new f_2().h(errorImgId)
                .m(loadingImgId)
                .a(f_2.B())
                .g(k_2.b);
    }

    public static f_2 roundedOptions(int errorImgId, int loadingImgId, int radios) {
        // Example key: "errorImgId=1,loadingImgId=2,radios=8". Equal arguments always get the same
        // options object back.
        String key = "errorImgId=" + errorImgId + ",loadingImgId=" + loadingImgId + ",radios=" + radios;
        f_2 result;
        // A key mapped to null is rebuilt and overwritten instead of returned.
        if (optionsCache.containsKey(key) && optionsCache.get(key) != null) {
            result = optionsCache.get(key);
        } else {
            result = new f_2()
                    .z(new i_2(), new z(radios))
                    .h(errorImgId)
                    .m(loadingImgId)
                    .g(k_2.b);
            optionsCache.put(key, result);
        }
        return result;
    }

    public static f_2 cachedCenterCropOptionsFor(int errorImgId, int loadingImgId) {
        // Later calls return this same object whatever ids they pass.
        if (cachedCenterCropOptions == null) {
            cachedCenterCropOptions = new f_2()
                    .h(errorImgId)
                    .m(loadingImgId)
                    .a(f_2.B())
                    .g(k_2.b);
        }
        return cachedCenterCropOptions;
    }

    public static f_2 plainOptions(int errorImgId, int loadingImgId) {
        return new f_2()
                .m(loadingImgId)
                .h(errorImgId)
                .g(k_2.b);
    }

    /**
     * Null, finishing and destroyed activities all count as gone, so no load starts on them.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentGone(Fragment fragment) {
        // A fragment without a context is treated as gone.
        return fragment == null || fragment.getContext() == null;
    }

    public static void loadBlurred(Activity activity, String url, ImageView imageView, int radios, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .a(blurOptions(errorImgId, loadingImgId, radios))
                .I(imageView);
    }

    /**
     * Unlike the Activity variants, no gone check runs before this load.
     */
    @Deprecated
    public static void loadBlurredWithContext(Context context, String url, ImageView imageView, int radios, int loadingImgId, int errorImgId) {
        h.c.a.b.f(context)
                .k()
                .J(url)
                .a(blurOptions(errorImgId, loadingImgId, radios))
                .I(imageView);
    }

    public static void loadResourceRounded(Activity activity, int resourceId, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .n(resourceId)
                .a(roundedOptions(errorImgId, loadingImgId, radios))
                .I(imageView);
    }

    public static void loadRounded(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .a(roundedOptions(errorImgId, loadingImgId, radios))
                .I(imageView);
    }

    public static void loadCenterCropFragment(Fragment fragment, String url, ImageView imageView, int errorImgId, int loadingImgId) {
        if (isFragmentGone(fragment)) return;

        h.c.a.b.g(fragment)
                .k()
                .J(url)
                .a(centerCropOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    public static void loadCenterCrop(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .a(centerCropOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    /**
     * Unlike the Activity variants, no gone check runs before this load.
     */
    @Deprecated
    public static void loadCenterCropWithContext(Context context, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        h.c.a.b.f(context)
                .k()
                .J(url)
                .a(centerCropOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    public static void loadRoundedFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId, int radios) {
        if (isFragmentGone(fragment)) return;

        h.c.a.b.g(fragment).k()
                .J(url)
                .a(roundedOptions(errorImgId, loadingImgId, radios))
                .I(imageView);
    }

    public static void loadCachedCenterCrop(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .a(cachedCenterCropOptionsFor(errorImgId, loadingImgId))
                .I(imageView);
    }

    public static void loadCachedCenterCropFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isFragmentGone(fragment)) return;

        h.c.a.b.g(fragment)
                .k()
                .J(url)
                .a(cachedCenterCropOptionsFor(errorImgId, loadingImgId))
                .I(imageView);
    }

    /**
     * No placeholder or error image is set.
     */
    public static void loadPlain(Activity activity, String url, ImageView imageView) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .I(imageView);
    }

    public static void loadPlainFragment(Fragment fragment, String url, ImageView imageView) {
        if (isFragmentGone(fragment)) return;

        h.c.a.b.g(fragment)
                .k()
                .J(url)
                .a(new f_2()
                        .g(k_2.b))
                .I(imageView);
    }

    public static void loadPlainPlaceholder(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isActivityGone(activity)) return;

        h.c.a.b.e(activity)
                .k()
                .J(url)
                .a(plainOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    public static void loadPlainPlaceholderFragment(Fragment fragment, String url, ImageView imageView, int loadingImgId, int errorImgId) {
        if (isFragmentGone(fragment)) return;

        h.c.a.b.g(fragment)
                .k()
                .J(url)
                .a(plainOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    public static void loadPlainFragmentActivity(FragmentActivity fragmentActivity,
                                                 String url,
                                                 ImageView imageView,
                                                 int loadingImgId,
                                                 int errorImgId) {
        if (isActivityGone(fragmentActivity)) return;

        h.c.a.b.h(fragmentActivity)
                .k()
                .J(url)
                .a(plainOptions(errorImgId, loadingImgId))
                .I(imageView);
    }

    /**
     * Rounds corners with RoundedCornersTransformation. corner, loadingImgId and errorImgId only
     * take effect on the first call.
     */
    public static void loadCircle(Activity activity, String url, ImageView imageView, int loadingImgId, int errorImgId, int corner) {
        if (isActivityGone(activity)) return;

        h.c.a.i_2 requestBuilder = h.c.a.b.e(activity)
                .k()
                .J(url);

        if (cachedRoundedOptions == null) {
            cachedRoundedOptions = new f_2()
                    .h(errorImgId)
                    .m(loadingImgId)
                    .w(new RoundedCornersTransformation(corner), true)
                    .g(k_2.b);
        }

        requestBuilder.a(cachedRoundedOptions)
                .I(imageView);
    }
}
