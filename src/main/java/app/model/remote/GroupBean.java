/*
 * A boxed total that stays null when absent, plus a list of ChoiceBean items.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBean {
    @SerializedName("gmipfdtcTeyopeeyNhupmabjesr")
    public Integer totalCount;
    @SerializedName("dpeatiajiwl")
    public List<ChoiceBean> items;
}
