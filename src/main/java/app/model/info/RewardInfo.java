/*
 * Gson model holding a cover URL, a diamond count stored as a string, a long remainTime and an int
 * pages.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class RewardInfo {
    @SerializedName("nqakmye")
    public String coverUrl;
    @SerializedName("iwmdaygye")
    public String diamondCount;
    @SerializedName("ind")
    public long remainTime;
    @SerializedName("prrviicie")
    public int pages;
}
