/*
 * Message attachment with type code 101 that carries an answer string and a list of integer ids.
 * Both are written to and read from the "data" object of the type/data envelope used by
 * BaseAttachment and AttachmentParser.
 */
package app.message.attachment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerAttachment extends BaseAttachment {

    public String answer;
    public List<Integer> ids;

    public AnswerAttachment() {
        super(101);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("answer", answer);
            // answer is put first, so it is kept if the ids text fails to parse and the
            // JSONException is caught. For example, ids [3, 7] ends up as "ids":[3,7].
            String jsonStr = JsonUtils.toJson(ids, new TypeToken<List<Integer>>(){}.getType());
            data.putOpt("ids",new JSONArray(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // Only keys that are present are read. An absent key leaves the field's current value,
            // which is null on a fresh instance.
            if(data.has("answer"))
            {
                answer=data.getString("answer");
            }
            if(data.has("ids"))
            {
                JSONArray json = data.getJSONArray("ids");
                Gson gson = new Gson();
                // Gson reads the array's text back into a List<Integer>.
                ids= gson.fromJson(json.toString(), new TypeToken<List<Integer>>(){}.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
