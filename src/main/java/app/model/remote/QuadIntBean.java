/*
 * Four integers bound by key, each defaulting to 0 when its key is missing.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class QuadIntBean {
    @SerializedName("rpejsguslet")
    public int first;
    @SerializedName("ghoroxdtsnTxyypce")
    public int second;
    @SerializedName("aemoomuvnyt")
    public int third;
    @SerializedName("baaplmahnfche")
    public int fourth;
}
