/*
 * Serializable Gson model of one gift: its id, separate names and descriptions for user and
 * anchor, an icon URL, a diamond number and an integral value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    @SerializedName("anchorGiftDesc")
    public String anchorGiftDesc;
    @SerializedName("anchorGiftName")
    public String anchorGiftName;
    /**
     * An int, while giftId and integral are long; any missing numeric key leaves 0.
     */
    @SerializedName("diamondNumber")
    public int diamondNumber;
    @SerializedName("giftId")
    public long giftId;
    @SerializedName("integral")
    public long integral;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("userGiftDesc")
    public String userGiftDesc;
    @SerializedName("userGiftName")
    public String userGiftName;
}
