/*
 * Name, kind and a long timestamp set directly; timestamp defaults to 0.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class RecordRequest {
    @SerializedName("amcmttizobn")
    public String name;
    @SerializedName("mvamtkclhyAecqcmied")
    public String kind;
    @SerializedName("mgaatecrhiIid")
    public long timestamp;

}
