/*
 * Question attachment with type code 100 that carries a question string and a list of AnswerInfo
 * objects, under "question" and "answers" in its data object.
 */
package app.message.attachment;

import app.model.AnswerInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAttachment extends BaseAttachment {

    public String question;

    public List<AnswerInfo> answers;

    public QuestionAttachment() {
        super(100);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("question", question);
            // The answers list goes to JSON text through JsonUtils and back into a JSONArray so it
            // nests as an array. question is put first, so it is kept if this step fails.
            String jsonStr = JsonUtils.toJson(answers, new TypeToken<List<AnswerInfo>>(){}.getType());
            data.putOpt("answers",new JSONArray(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            if(data.has("question"))
            {
                question=data.getString("question");
            }
            if(data.has("answers"))
            {
                JSONArray json = data.getJSONArray("answers");
                Gson gson = new Gson();
                // Gson rebuilds the AnswerInfo objects from the array's text. An absent key leaves
                // answers as it was.
                answers= gson.fromJson(json.toString(), new TypeToken<List<AnswerInfo>>(){}.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
