/*
 * Wraps a single integer count that Gson parses from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class CountBean {

    @SerializedName("sztzoqnee")
    public int count;
}
