/*
 * After a request succeeds, loads the attachment's thumbnail with 7 dp rounded corners into the
 * given view. It then updates that message's file status at its position in the host adapter.
 * Failures and exceptions are ignored, so the status is left unchanged.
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

// ThumbnailSendCallback 在请求成功后加载缩略图并刷新文件状态。
public class ThumbnailSendCallback implements RequestCallback {
    public final MessageAdapter host;
    public final ImageView imageView;
    public final FileAttachment attachment;
    public final BaseViewHolder holder;
    public final IMMessage message;
    public final int position;

    public ThumbnailSendCallback(MessageAdapter host, ImageView imageView, FileAttachment attachment,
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
        Activity activity = host.requestManager; // 获取宿主 Activity
        // Stops when the host activity is missing, finishing or destroyed, so neither the image
        // load nor the status update runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 加载圆角缩略图
        CallActions.CallLauncher.loadRoundedImage(host.requestManager, imageView,
                attachment.getThumbPath(), DisplayConfig.InstanceHolder.instance.dpToPx(7.0F), -1, -1);
        // Runs after the image load has been started, using the holder and position captured at
        // construction.
        host.updateFileStatus(holder, message, position); // 更新文件状态
    }

    @Override
    public void onFailed(int code) {}

    @Override
    public void onException(Throwable exception) {}
}
