/*
 * Sends the tapped gift. The click position indexes into the AskGiftAdapter held here, and a
 * TimeRequest built from the host's selfUser nickName and the gift's id goes out through the
 * shared service, with GiftSendCallback handling the result for the same host.
 */
package app.chat.adapter;

import android.view.View;

import h.l.a.client.ItemRepository;
import app.im.bootstrap.RequestManager;
import app.model.GiftInfo;
import app.model.request.TimeRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

// 礼物点击监听器，处理礼物项的点击事件
public class GiftClickListener implements OnItemClickListener {
    public final MessageAdapter host;          // 消息适配器的引用
    public final AskGiftAdapter adapter;       // 礼物适配器的引用

    public GiftClickListener(MessageAdapter host, AskGiftAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the stored AskGiftAdapter rather than from the adapter argument.
        GiftInfo giftInfo = this.adapter.getData().get(position);

        // 创建请求对象，包含账号和礼物ID
        TimeRequest request = new TimeRequest(host.selfUser.nickName, giftInfo.giftId);
        // 发送礼物请求，以当前页面作为标识并传入礼物回调
        ((RequestManager) ItemRepository.InstanceHolder.INSTANCE.service).sendRequest(host.requestManager.toString(), request,
                new GiftSendCallback(host));
    }
}
