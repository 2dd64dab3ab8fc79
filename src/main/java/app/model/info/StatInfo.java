package app.model.info;

import com.google.gson.annotations.SerializedName;

public class StatInfo {
    @SerializedName("cuolnistunmeexdpSftcojnxe")
    public int depth;
    /**
     * seatCount is sent as a string, unlike the int fields depth and width.
     */
    @SerializedName("phrzivvsantoemPxhuoxttojUcrkl")
    public String seatCount;
    @SerializedName("ignmcnrpedaeszerdaSsctoirhe")
    public int width;
}
