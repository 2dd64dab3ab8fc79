package app.chat.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import h.l.a.binding.StatusItemBinding;
import app.core.DisplayConfig;
import h.c.a.n.x.c.z;
import h.c.a.r.a;
import h.c.a.r.j.c;
import h.c.a.r.k.b;

import java.io.File;

// ThumbnailTarget 负责处理缩略图加载的回调，将图片加载到相应的 ImageView 中。
public class ThumbnailTarget extends c {
    public final MessageAdapter host;
    public final ViewGroup.LayoutParams layoutParams;
    public final StatusItemBinding binding;

    public ThumbnailTarget(MessageAdapter host, ViewGroup.LayoutParams layoutParams, StatusItemBinding binding) {
        // Both size arguments are Integer.MIN_VALUE; the display size comes from layoutParams once
        // the file has loaded.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.host = host;
        this.layoutParams = layoutParams;
        this.binding = binding;
    }

    @Override
    public void b(Object o, b transition) {
        // The loaded resource must be a File; anything else throws ClassCastException.
        File resource = (File) o;
        // 加载缩略图文件，居中裁剪并设置圆角
        a options = h.c.a.b.h(host.requestManager).k().J(resource).a(new h.c.a.r.f_2().z(new h.c.a.n.x.c.i_2(),
                new z(DisplayConfig.InstanceHolder.instance.dpToPx(12.0F))));
        ((h.c.a.i_2) options.l(layoutParams.width, layoutParams.height)).I(binding.vipImage);
        binding.loadingBar.setVisibility(View.GONE); // 隐藏加载进度条
    }

    @Override
    public void g(Drawable placeholder) {}
}
