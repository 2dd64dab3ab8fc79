/*
 * Generic envelope of message, count and payload T; Gson needs the full parameterized type to
 * build T.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class ResponseBean<T> {
    @SerializedName("meseg")
    public String message;
    @SerializedName("cvondre")
    public int count;
    @SerializedName("dkaitna")
    public T data;

    @Override
    public String toString() {
        // data prints through its own toString, labelled record, and count as num.
        return "ResponsesBean{" +
                "message='" + message + '\'' +
                ", num=" + count +
                ", record=" + data +
                '}';
    }
}
