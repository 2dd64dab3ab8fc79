/*
 * Gson model of a room: room and user ids, a maximum user count, title, type, picture, and two
 * content strings.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class RoomInfo {
    @SerializedName("alnfcjhpoyraGnirfztgNwaqmxe")
    public String content;
    @SerializedName("ufsredrqGvicfatwNjaqmle")
    public String data;
    /**
     * userId and roomId are long and maxUsers is an int; missing keys give 0.
     */
    @SerializedName("isnktaeuggraaxl")
    public long userId;
    @SerializedName("deisadmcopnxd")
    public int maxUsers;
    @SerializedName("axnucchaoirvGdijfktdDqeasqc")
    public String picture;
    @SerializedName("isccomnkUirbl")
    public String title;
    @SerializedName("deytnaaamliycoEmfyffeecktss")
    public String type;
    @SerializedName("uvsvebrgGuihfxtvDyegsoc")
    public String contentInfo;
    @SerializedName("ggimfmtjIbd")
    public long roomId;
}
