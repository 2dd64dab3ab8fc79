/*
 * Holds a scored entry parsed by Gson: a long id, a source, a point count and a name.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ScoreBean {

    @SerializedName("ind")
    public long id;
    @SerializedName("iscioxn")
    public String source;
    @SerializedName("ogpaeinjWoihtyh")
    public int points;
    @SerializedName("tsygpfe")
    public String name;
}
