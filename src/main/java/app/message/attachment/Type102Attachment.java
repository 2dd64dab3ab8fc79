/*
 * Attachment of type 102 that writes an empty JSON object and ignores everything it is given to
 * parse.
 */
package app.message.attachment;

import org.json.JSONObject;

/** Type 102 carries no fields that the app reads. */
public class Type102Attachment extends BaseAttachment {

    public Type102Attachment() {
        super(102);
    }

    @Override
    public JSONObject buildData() {
        // A new empty object is made on every call.
        return new JSONObject();
    }

    @Override
    public void parseData(JSONObject data) {
    }
}
