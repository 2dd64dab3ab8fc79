/*
 * Common base for the custom attachments. Each subclass fixes its type code in its constructor and
 * supplies buildData and parseData, while toJson wraps the built data as {"type": code, "data":
 * {...}}, the same shape AttachmentParser reads back.
 */
package app.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 基类 附件 */
public abstract class BaseAttachment implements MsgAttachment {

    public int type;

    public BaseAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        int id = type;
        JSONObject data = buildData();
        JSONObject o = new JSONObject();
        try {
            o.put("type", id);
            // A null buildData result leaves out the "data" key, and AttachmentParser returns null
            // for such text.
            if (data != null) {
                o.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public abstract JSONObject buildData();

    public abstract void parseData(JSONObject data);

}
