/*
 * Call-record attachment with type code 103. It holds the call's duration, call type, audio and
 * video URLs and a content duration, stored in the data object under keys that match the field
 * names.
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 通话记录 附件 */
public class CallRecordAttachment extends BaseAttachment{

    /**
     * 通话时长
     */
    public int duration;
    /**
     * 通话类型
     */
    public int callType;

    public String audioUrl;

    public String videoUrl;

    public int contentDuration;

    public CallRecordAttachment() {
        super(103);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("duration",duration);
            data.put("callType",callType);
            // A null URL removes its key instead of writing a JSON null, so parseData then leaves
            // that field untouched.
            data.put("audioUrl",audioUrl);
            data.put("videoUrl",videoUrl);
            data.put("contentDuration",contentDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // Keys are read in this order, each one only when present. A value of the wrong type
            // throws, and the catch skips every field after it: a non-numeric "callType" leaves
            // audioUrl, videoUrl and contentDuration unread.
            if(data.has("duration"))
            {
                duration=data.getInt("duration");
            }
            if(data.has("callType"))
            {
                callType=data.getInt("callType");
            }
            if(data.has("audioUrl"))
            {
                audioUrl=data.getString("audioUrl");
            }
            if(data.has("videoUrl"))
            {
                videoUrl=data.getString("videoUrl");
            }
            if(data.has("contentDuration"))
            {
                contentDuration=data.getInt("contentDuration");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
