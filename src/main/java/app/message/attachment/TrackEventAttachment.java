/*
 * Tracking-event attachment with type code 112 that carries an event name, a property map, and the
 * flags branch, firebase, paySuccess and afInApp. firebase is a nullable Boolean, so an absent
 * value stays absent through a round trip. The other flags are primitives that default to false.
 */
package app.message.attachment;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** 追踪 事件 附件 */
public class TrackEventAttachment extends BaseAttachment{

    public HashMap<String,Object> property;

    public String name;

    public boolean branch;

    public Boolean firebase;

    public boolean paySuccess;

    public boolean afInApp;

    public TrackEventAttachment() {
        super(112);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("name",name);
            data.put("branch",branch);
            data.put("afInApp",afInApp);
            data.put("paySuccess",paySuccess);
            // A null firebase removes the key rather than writing false, and parseData reads that
            // back as null.
            data.put("firebase",firebase);
            if(property!=null)
            {
                // The property map becomes a nested JSONObject; a null map leaves the key out.
                data.put("property",new JSONObject(property));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // name, branch and paySuccess are required. A missing one throws here, so
            // property and afInApp are then not read either. firebase stays null when absent.
            name=data.getString("name");
            branch=data.getBoolean("branch");
            // firebase is set before paySuccess is read, so it keeps its parsed value even when a
            // missing paySuccess aborts the rest.
            firebase=data.has("firebase")?Boolean.valueOf(data.getBoolean("firebase")):null;
            paySuccess=data.getBoolean("paySuccess");
            if(data.has("property"))
            {
                JSONObject json=data.getJSONObject("property");
                HashMap<String,Object> pInfo =new HashMap<>();
                Iterator<String> iterator=json.keys();
                while(iterator.hasNext())
                {
                    String key=iterator.next();
                    // Values are stored as org.json returns them: nested objects stay JSONObject
                    // or JSONArray, and a JSON null becomes JSONObject.NULL rather than null.
                    Object value=json.get(key);
                    pInfo.put(key,value);
                }
                property=pInfo;
            }
            if(data.has("afInApp"))
            {
                afInApp=data.getBoolean("afInApp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
