/*
 * Gson request object with a label string and an int mode, both set by the constructor.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class CountRequest {
    @SerializedName("lkaonjgmuyatgee")
    public String label;
    @SerializedName("tsygpfe")
    public int mode;

    public CountRequest(String label, int mode) {
        this.label = label;
        this.mode = mode;
    }
}
