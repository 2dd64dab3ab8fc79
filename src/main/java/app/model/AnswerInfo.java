/*
 * Serializable Gson model pairing an answer string with a list of integer ids.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerInfo implements Serializable {
    @SerializedName("answer")
    public String answer;
    @SerializedName("ids")
    public List<Integer> ids;
}
