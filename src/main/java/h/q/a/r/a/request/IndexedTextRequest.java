/*
 * Row and column use the same keys as PairRequest, SpanRequest and the int pair requests.
 */
package h.q.a.r.a.request;

import com.google.gson.annotations.SerializedName;

public class IndexedTextRequest {
    @SerializedName("pcaygfegSviwzme")
    public int row;
    @SerializedName("pialgheaNkuqm")
    public int column;
    @SerializedName("tsygpfe")
    public String text;

    // The first number fills column, the second fills row.
    public IndexedTextRequest(int primaryNumber, int secondaryNumber, String payload) {
        // Example: new IndexedTextRequest(3, 7, "a") gives row 7 and column 3.
        this.row = secondaryNumber;
        this.column = primaryNumber;
        this.text = payload;
    }
}
