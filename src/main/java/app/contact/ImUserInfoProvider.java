/*
 * Supplies the IM SDK with data for message notifications. getAvatarForMessageNotifier blocks its
 * thread for up to ten seconds while it looks up the account's details and loads the avatar
 * through Glide into an AvatarTarget. A fetch failure, a finished image load or a failed image
 * load releases the same latch. Without a bitmap it falls back to the app launcher icon. The user
 * info and display name methods return null.
 */
package app.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import app.ResMipmap;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.core.DisplayConfig;
import app.model.UserDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImUserInfoProvider implements UserInfoProvider {
    /**
     * Used only to load the fallback icon.
     */
    public Context context;

    public ImUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return null;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
        if (TextUtils.isEmpty(null)) {
        }
        return null;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
        // A one-element array lets the callback and the Glide target pass a bitmap back to this
        // method.
        final Bitmap[] result = new Bitmap[1];
        result[0] = null;
        int defaultIconResId = ResMipmap.app_launcher;
        // A count of 1, so the first count-down (fetch failure, loaded image or failed image) ends
        // the wait.
        CountDownLatch latch = new CountDownLatch(1);
        List<String> accoundItems = new ArrayList<>();
        accoundItems.add(s);
        // A random UUID is the request key, so each call is keyed separately.
        ItemRepository.InstanceHolder.INSTANCE.fetchItemsCached(UUID.randomUUID().toString(), accoundItems, new Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String msg) {
                latch.countDown();
            }

            @Override
            public void onSuccess(Object item) {
                List<UserDetail> lst = (List<UserDetail>) item;
                if ((lst == null) || (lst.size() <= 0)) {
                    return;
                }
                UserDetail userInfo = lst.get(0);

                RequestOptions requestOptions
                        = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(DisplayConfig.InstanceHolder.instance.dpToPx(16.0F)));

                // Loads through the application context, so the request is not tied to any
                // activity, and at a fixed size of 80 by 80 pixels.
                RequestBuilder builder = Glide.with(DisplayConfig.InstanceHolder.instance.application).asBitmap()
                        .load(userInfo.constellation)
                        .apply(requestOptions)
                        .override(80, 80);
                // the target stores the bitmap and releases the latch
                builder.into(new AvatarTarget(result, latch));
            }
        });

        try {
            // Waits at most 10,000 ms; if the time runs out or the wait is interrupted, result[0]
            // may still be null and the fallback is used.
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Bitmap bmp = result[0];
        if (bmp == null) {
            // Only a BitmapDrawable yields a bitmap; any other drawable type leaves bmp null, and
            // null is returned.
            Drawable icon = context.getResources().getDrawable(defaultIconResId);
            if (icon instanceof BitmapDrawable) {
                bmp = ((android.graphics.drawable.BitmapDrawable) icon).getBitmap();
            }
        }
        return bmp;
    }
}
