/*
 * Two strings sent under the keys RecordDetailBean reads as alias and group; BaseRequest adds no
 * fields.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class PairTextRequest extends BaseRequest {
    @SerializedName("arciceocuenst")
    public String first;

    @SerializedName("paw")
    public String second;

    public PairTextRequest(String beforeValue, String afterValue) {
        this.first = beforeValue;
        this.second = afterValue;
    }
}
