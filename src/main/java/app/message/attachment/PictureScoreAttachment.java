/*
 * Score attachment with type code 110 that links a score and a diamond amount to the id of the
 * message it rates, under keys that match the field names.
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 图片评分 附件 */
public class PictureScoreAttachment extends BaseAttachment{

    /**被评分的信息id*/
    public String targetMsgId;
    /**打分*/
    public int pictureScore;
    /**钻石*/
    public int pictureDiamonds;

    /**
     * Used by AttachmentParser, which fills the fields afterwards through parseData.
     */
    public PictureScoreAttachment() {
        super(110);
    }
    /**
     * Used for sending: new PictureScoreAttachment("m1", 5, 10) serialises through toJson as
     * {"type":110,"data":{"targetMsgId":"m1","pictureScore":5,"pictureDiamonds":10}}.
     */
    public PictureScoreAttachment(String targetMsgId,int pictureScore,int pictureDiamonds) {
        super(110);
        this.targetMsgId=targetMsgId;
        this.pictureScore=pictureScore;
        this.pictureDiamonds=pictureDiamonds;
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("targetMsgId",targetMsgId);
            data.put("pictureScore",pictureScore);
            data.put("pictureDiamonds",pictureDiamonds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // A missing key keeps the current value, so a message without "pictureDiamonds" leaves
            // it at 0 on a parsed instance.
            if(data.has("targetMsgId"))
            {
                targetMsgId=data.getString("targetMsgId");
            }
            if(data.has("pictureScore"))
            {
                pictureScore=data.getInt("pictureScore");
            }
            if(data.has("pictureDiamonds"))
            {
                pictureDiamonds=data.getInt("pictureDiamonds");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
