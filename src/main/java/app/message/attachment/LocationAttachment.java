/*
 * Location attachment with type code 109. Latitude, longitude and a location text are stored as
 * strings under the keys "lat", "lon" and "location".
 */
package app.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** 位置 附件 */
public class LocationAttachment extends BaseAttachment{

    public String latitude;

    public String longitude;

    public String location;

    public LocationAttachment() {
        super(109);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data=new JSONObject();
        try {
            // The coordinate fields have different names from their JSON keys, so both methods
            // must use "lat" and "lon".
            data.put("lat",latitude);
            data.put("lon",longitude);
            data.put("location",location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            // Each coordinate is read only when present, so an incoming message can set one
            // without the other.
            if(data.has("lat"))
            {
                latitude=data.getString("lat");
            }
            if(data.has("lon"))
            {
                longitude=data.getString("lon");
            }
            if(data.has("location"))
            {
                location=data.getString("location");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
