/*
 * Gift-list attachment with type code 107 that carries a list of GiftInfo objects as the
 * "giftList" array of its data object. It uses JsonUtils to write the list and Gson to read it
 * back.
 */
package app.message.attachment;

import app.model.GiftInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lib.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 礼物 列表 附件 */
public class GiftListAttachment extends BaseAttachment{
    public List<GiftInfo> gifts;

    public GiftListAttachment() {
        super(107);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // The list is turned into JSON text and re-parsed as a JSONArray, so it nests as a
            // real array rather than as a quoted string.
            String jsonStr = JsonUtils.toJson(gifts, new TypeToken<ArrayList<GiftInfo>>(){}.getType());
            data.putOpt("giftList",new JSONArray(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // Without a "giftList" key, the current gifts value is kept.
            if(data.has("giftList"))
            {
                JSONArray json = data.getJSONArray("giftList");
                Gson gson = new Gson();
                gifts= gson.fromJson(json.toString(), new TypeToken<List<GiftInfo>>(){}.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
