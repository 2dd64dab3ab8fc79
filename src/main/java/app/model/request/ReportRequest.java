/*
 * Gson request object for a report: a reason, text, an int type and an urgency string; there is no
 * constructor, so fields are assigned directly.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {
    @SerializedName("svceeynie")
    public String reason;
    @SerializedName("dpeatiajiwl")
    public String text;
    @SerializedName("cvondre")
    public int type;
    @SerializedName("tsygpfe")
    public String urgency;
}
