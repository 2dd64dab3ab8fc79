/*
 * A text value with a selection flag that reads as false when its key is absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class FlagTextBean {
    @SerializedName("nqakmye")
    public String text;
    @SerializedName("baiynwd")
    public boolean selected;
}
