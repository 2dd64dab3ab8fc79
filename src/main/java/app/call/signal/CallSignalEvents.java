/*
 * Declares four call-event hooks (started, accepted, rejected, hang up), each taking the
 * signalling channel type, an account string and a numeric channel id.
 */
package app.call.signal;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public class CallSignalEvents {
    public void onCallStarted(ChannelType callType, String account, int channelId) {
        throw null;
    }

    public void onCallAccepted(ChannelType callType, String account, int channelId) {
        throw null;
    }

    public void onCallRejected(ChannelType callType, String account, int channelId) {
        throw null;
    }

    public void hangup(ChannelType callType, String account, int channelId) {
        throw null;
    }
}
