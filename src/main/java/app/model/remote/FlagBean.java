/*
 * Holds an indexed text option with a checked state read from JSON.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class FlagBean {

    @SerializedName("ind")
    public int index;
    @SerializedName("nqakmye")
    public String text;
    @SerializedName("pgoisuiithiwvme")
    public boolean checked;
    /**
     * This field has no annotation, so Gson uses the field name itself as its JSON key.
     */
    public boolean selected;
}
