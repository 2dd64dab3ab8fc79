/*
 * Gift message data, written to and read from a flat JSON object with one key per field. Both
 * methods use the same nine keys, so any key added to one must be added to the other. Numbers stay
 * JSON numbers and text stays strings.
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift given in the chat (type 106): built from the server's answer to the gift request and
 * shown as a gift row (received on the left, sent on the right) with its image, name and
 * description.
 */
public class GiftAttachment extends BaseAttachment {
    public String giftName;
    public long giftId;
    public String tag;
    public int count;
    public String notice;
    public long senderId;
    public String description;
    public String image;
    public String giftType;

    public GiftAttachment() {
        // 106 is the type number passed to BaseAttachment.
        super(106);
    }

    public GiftAttachment(String giftName, long giftId, String tag, int count, String notice, long senderId,
            String description, String image, String giftType) {
        // Calling this() first sets the type 106 before the fields are filled.
        this();
        this.giftName = giftName;
        this.giftId = giftId;
        this.tag = tag;
        this.count = count;
        this.notice = notice;
        this.senderId = senderId;
        this.description = description;
        this.image = image;
        this.giftType = giftType;
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("giftName", giftName);
            // giftId, count and senderId go out as JSON numbers, and null strings drop their keys.
            data.put("giftId", giftId);
            data.put("tag", tag);
            data.put("count", count);
            data.put("notice", notice);
            data.put("senderId", senderId);
            data.put("description", description);
            data.put("image", image);
            data.put("giftType", giftType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        giftName = data.optString("giftName", null);
        // optLong and optInt give 0 for a missing or unreadable key, so a gift without ids or
        // count parses as 0 rather than failing.
        giftId = data.optLong("giftId");
        tag = data.optString("tag", null);
        count = data.optInt("count");
        notice = data.optString("notice", null);
        senderId = data.optLong("senderId");
        // A missing text key reads back as null.
        description = data.optString("description", null);
        image = data.optString("image", null);
        giftType = data.optString("giftType", null);
    }
}
