/*
 * Holds the audio and video waiting flags in one shared instance reached through InstanceHolder.
 * answerCall reads them, and while either flag is set it shows an answering toast and returns
 * true.
 */
package app.call.model;

import app.ResString;
import common.util.CallActions;

public class CallState {

    // 单例模式：确保 CallState 只有一个实例
    public static class InstanceHolder {
        // 静态实例
        public static CallState instance = new CallState();
    }

    public boolean pendingAudio = false;
    public boolean pendingVideo = false;

    /**
     * Private, so only code inside CallState, such as InstanceHolder, can create one.
     */
    private CallState() { }

    /**
     * 是否激活，是否处于音频或视频等待状态。
     * @return true 表示处于等待状态，false 表示非等待状态
     */
    public boolean isActive() {
        return pendingAudio || pendingVideo;
    }

    /**
     * 若处于音频或视频等待状态，则给出提示
     * @return 是否处于等待状态
     */
    public boolean answerCall() {
        if (!isActive()) {
            return false;
        }
        // 显示接听提示
        CallActions.CallLauncher.showToast(ResString.answer_ing);
        return true;
    }
}
