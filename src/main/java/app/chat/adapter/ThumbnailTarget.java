/*
 * Receives a downloaded File from Glide and loads it a second time into the binding's vipImage.
 * The image is center-cropped with 12 dp corners and sized to the stored layout params, and then
 * the loading bar is hidden.
 */
package app.chat.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import h.l.a.binding.StatusItemBinding;
import app.core.DisplayConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

// ThumbnailTarget 负责处理缩略图加载的回调，将图片加载到相应的 ImageView 中。
public class ThumbnailTarget extends CustomTarget {
    public final MessageAdapter host;
    public final ViewGroup.LayoutParams layoutParams;
    public final StatusItemBinding binding;

    public ThumbnailTarget(MessageAdapter host, ViewGroup.LayoutParams layoutParams, StatusItemBinding binding) {
        // Integer.MIN_VALUE for both sides is Glide's original-size value, so the first load is
        // not resized.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.host = host;
        this.layoutParams = layoutParams;
        this.binding = binding;
    }

    @Override
    public void onResourceReady(Object o, Transition transition) {
        // The request feeding this target must deliver a File, or this cast throws.
        File resource = (File) o;
        // 加载缩略图文件，居中裁剪并设置圆角
        RequestBuilder<Drawable> options = Glide.with(host.requestManager).asDrawable().load(resource).apply(new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(DisplayConfig.InstanceHolder.instance.dpToPx(12.0F))));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
        // override sets the decode size to the layout width and height.
        options.override(layoutParams.width, layoutParams.height).into(binding.vipImage);
        binding.loadingBar.setVisibility(View.GONE); // 隐藏加载进度条
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}
}
