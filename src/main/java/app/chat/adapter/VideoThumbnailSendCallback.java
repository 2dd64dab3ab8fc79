/*
 * Video counterpart of the thumbnail callback. Once a request succeeds, it loads the attachment's
 * thumbnail with 12 dp rounded corners into the given view and updates the video status of the
 * message at its captured position. It does nothing on failure or exception, leaving the status
 * unchanged.
 */
package app.chat.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.core.DisplayConfig;
import common.util.CallActions;

// 在请求成功后加载视频缩略图并刷新视频状态。
public class VideoThumbnailSendCallback implements RequestCallback {
    public final MessageAdapter host; // MessageAdapter 实例
    public final ImageView imageView; // 显示缩略图的 ImageView
    public final FileAttachment attachment; // 文件附件信息
    public final BaseViewHolder holder; // MessageItem 的 ViewHolder
    public final IMMessage message; // 相关的消息
    public final int position; // 消息在列表中的位置

    public VideoThumbnailSendCallback(MessageAdapter host, ImageView imageView, FileAttachment attachment,
                                 BaseViewHolder holder, IMMessage message, int position) {
        this.host = host;
        this.imageView = imageView;
        this.attachment = attachment;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        Activity activity = host.requestManager;
        // Nothing runs once the host activity is absent, finishing or destroyed, so the view and
        // status are not touched for a closed screen.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return; // 如果活动已结束或已销毁，则返回
        }
        // 加载成功时更新缩略图
        CallActions.CallLauncher.loadRoundedImage(host.requestManager, imageView, attachment.getThumbPath(),
                DisplayConfig.InstanceHolder.instance.dpToPx(12.0F), -1, -1);
        // Called only after the thumbnail load has been started, with the holder and position
        // captured at construction.
        host.updateVideoStatus(holder, message, position); // 更新视频状态
    }

    @Override
    public void onFailed(int code) {
        // 不做任何操作
    }

    @Override
    public void onException(Throwable exception) {
        // 不做任何操作
    }
}
