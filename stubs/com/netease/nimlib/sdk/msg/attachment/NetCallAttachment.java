// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.attachment;

import java.util.List;

/** Record of a call: channel type, outcome (1 answered, 2 cancelled, 3 rejected, 4 missed, 5 busy) and each side's duration. */
public class NetCallAttachment implements MsgAttachment {
    private final int type;
    private final int status;
    private final List<Duration> durations;

    public NetCallAttachment(int type, int status, List<Duration> durations) {
        this.type = type;
        this.status = status;
        this.durations = durations;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":" + type + ",\"status\":" + status + "}";
    }

    public static class Duration implements java.io.Serializable {
        private final String accid;
        private final int duration;

        public Duration(String accid, int duration) {
            this.accid = accid;
            this.duration = duration;
        }

        public String getAccid() {
            return accid;
        }

        public int getDuration() {
            return duration;
        }
    }
}
