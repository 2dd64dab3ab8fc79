/*
 * A count, a ratio and a generic value list; both numbers default to 0 when absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatsBean {
    @SerializedName("slcqoqrwe")
    public int count;
    @SerializedName("fhlhojaatrSxclobrse")
    public double ratio;
    @SerializedName("tpatgjs")
    public List<Object> values;
}
