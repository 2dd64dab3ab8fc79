/*
 * Two integer counts read from JSON; either defaults to 0 when its key is absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class CountPairBean {
    @SerializedName("lzejvteul")
    public int first;
    @SerializedName("lmevvseoltBnontztkoem")
    public int second;
}
