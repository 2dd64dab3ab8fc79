/*
 * Each timer tick runs on the Timer thread and sends message code 0 to the activity's amplitude
 * handler, so the handling runs on that handler's thread.
 */
package app.contact;

import com.milero.michat.ui.TalkActivity;

import java.util.TimerTask;

/**
 * 定时任务：每次运行时发送一条空消息给handler
 */

public class TalkTimerTask extends TimerTask {

    public final TalkActivity activity;

    public TalkTimerTask(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.amplitudeHandler.sendEmptyMessage(0);
    }

}
