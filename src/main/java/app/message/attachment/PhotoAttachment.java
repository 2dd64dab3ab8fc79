/*
 * Photo attachment with type code 104 that carries the image, the photo id and a private flag,
 * under keys named like the fields.
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 照片 附件 */
public class PhotoAttachment extends BaseAttachment{

    /**图片*/
    public String image;
    /**图片id*/
    public String photoId;
    /**是否私有*/
    public boolean isPrivate;

    public PhotoAttachment() {
        super(104);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("image",image);
            data.put("photoId",photoId);
            // isPrivate is a primitive, so its key is always written, with false as the default.
            data.put("isPrivate",isPrivate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            if(data.has("image"))
            {
                image=data.getString("image");
            }
            if(data.has("photoId"))
            {
                photoId=data.getString("photoId");
            }
            // An absent "isPrivate" leaves the current value, which is false on a freshly parsed
            // instance.
            if(data.has("isPrivate"))
            {
                isPrivate=data.getBoolean("isPrivate");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
