package app.model.info;

import com.google.gson.annotations.SerializedName;

public class StatInfo {
    @SerializedName("cuolnistunmeexdpSftcojnxe")
    public int minValue;
    /**
     * code is sent as a string, unlike the int fields minValue and maxValue.
     */
    @SerializedName("phrzivvsantoemPxhuoxttojUcrkl")
    public String code;
    @SerializedName("ignmcnrpedaeszerdaSsctoirhe")
    public int maxValue;
}
