/*
 * Minimal controller for BaseVideoController that supplies no layout (id 0) and never asks to show
 * a mobile-network warning.
 */
package app.video.support;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 *
 * des: 默认的VideoController实现
 */
public class VideoControllerDefault extends BaseVideoController {

    public VideoControllerDefault(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 是否在移动网络下显示提醒，如果你想实现在移动网络下继续播放，则这里直接返回false
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
