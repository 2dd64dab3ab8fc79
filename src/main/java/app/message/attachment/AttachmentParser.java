/*
 * Turns the JSON text of a custom message attachment into a typed attachment. It reads the integer
 * "type" and the "data" object, picks the BaseAttachment subclass for that type code, and lets the
 * subclass fill its fields from the data. The recognised codes are 100 to 107, 109, 110 and 112.
 * Any other code, malformed text, or a missing "type" or "data" key yields null.
 */
package app.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/** 自定义附件类型 分发 */
public class AttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String content) {
        BaseAttachment attachment = null;
        try {
            JSONObject o = new JSONObject(content);
            int type = o.getInt("type");
            // getJSONObject throws when "data" is absent, which happens before any attachment is
            // created. So {"type":104} returns null rather than an empty PhotoAttachment.
            JSONObject data = o.getJSONObject("data");
            switch (type) {
                case 100: {
                    attachment = new QuestionAttachment();
                    break;
                }
                case 101: {
                    attachment = new AnswerAttachment();
                    break;
                }
                case 102: {
                    attachment = new Type102Attachment();
                    break;
                }
                case 103: {
                    attachment = new CallRecordAttachment();
                    break;
                }
                case 104:{
                    attachment=new PhotoAttachment();
                    break;
                }
                case 105:{
                    attachment=new CustomAttachment();
                    break;
                }
                case 106:{
                    attachment=new GiftAttachment();
                    break;
                }
                case 107:{
                    attachment=new GiftListAttachment();
                    break;
                }
                case 109:{
                    attachment=new LocationAttachment();
                    break;
                }
                case 110:{
                    attachment=new PictureScoreAttachment();
                    break;
                }
                case 112:{
                    attachment=new TrackEventAttachment();
                    break;
                }
            }
            // The attachment is assigned before parseData runs. If parseData throws something it
            // does not catch itself, the catch below swallows it and the partly filled attachment
            // is still returned.
            if (attachment != null && data != null) {
                attachment.parseData(data);
            }
        } catch (Exception e) {
            // ignored
        }
        return attachment;
    }

}
