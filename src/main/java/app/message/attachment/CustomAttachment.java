/*
 * Attachment of type 105 with three text fields, written to JSON by buildData and read back by
 * parseData.
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 系统通知 附件: a notice of a kind (type), about an account, with an image */
public class CustomAttachment extends BaseAttachment {

    /** Kind of notice, read as text ("2" is shown as a system notification, "chat" opens the account's chat). */
    public String type;

    public String account;

    public String imageUrl;

    public CustomAttachment() {
        // 105 is the type number this attachment passes to BaseAttachment.
        super(105);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so null fields are left out of the
            // JSON.
            data.put("type", type);
            data.put("account", account);
            data.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A missing key reads back as null, so a field left out by buildData round-trips as null.
        type = data.optString("type", null);
        account = data.optString("account", null);
        imageUrl = data.optString("imageUrl", null);
    }
}
