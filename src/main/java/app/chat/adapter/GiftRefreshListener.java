/*
 * On audio timeout, clears the shared ShortAudioPlayer's current path and redraws every row of the
 * host MessageAdapter.
 */
package app.chat.adapter;

import app.chat.main.adapter.ChatAudioListener;
import app.audio.player.ShortAudioPlayer;

/**
 * 实现 PlayerListener 接口，用于播放音频时的回调处理。
 */
public class GiftRefreshListener implements ChatAudioListener {
    public final MessageAdapter host; // MessageAdapter 实例的引用

    public GiftRefreshListener(MessageAdapter host) {
        this.host = host; // 初始化 MessageAdapter 实例
    }

    @Override
    public void onTimeout(long auConnectTimeout) {
        // Cleared before the refresh, so the rows rebind after the path is gone.
        ShortAudioPlayer.getInstance().currentPath = null; // 重置当前播放路径
        host.notifyDataSetChanged(); // 通知适配器数据已更改，以刷新视图
    }
}
