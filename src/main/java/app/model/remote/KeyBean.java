/*
 * Wraps a single description string that Gson reads from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class KeyBean {

    @SerializedName("rxeltcawiincimncgyWpocrudbs")
    public String description;
}
