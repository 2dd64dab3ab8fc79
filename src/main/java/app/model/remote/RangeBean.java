/*
 * Holds a minimum, maximum and step integer parsed by Gson. Nothing here requires minValue to be
 * at most maxValue or stepValue to be positive.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class RangeBean {

    @SerializedName("fvadngshNhukmmbuewr")
    public int minValue;
    @SerializedName("fiovlbloojwaejdxNvurmvbmedr")
    public int maxValue;
    @SerializedName("furmixeuntdyNougmhbzenr")
    public int stepValue;
}
