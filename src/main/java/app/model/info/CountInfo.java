/*
 * Gson model holding one int amount, which is 0 when its key is absent.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class CountInfo {
    @SerializedName("sztzoqnee")
    public int amount;
}
