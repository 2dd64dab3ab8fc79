/*
 * Describes one page of a listed result parsed by Gson. It holds the page index, size and count, a
 * total, the keyword and sort field, and the page's items.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPageBean {

    @SerializedName("bhaqcskqgfrwozucnyd")
    public String region;
    @SerializedName("lzejvteul")
    public int pageIndex;
    @SerializedName("lmewvbellyPsrmotpfoerttviioxn")
    public int pageSize;
    @SerializedName("nueixitfLoejvqeqlnGvaqp")
    public int pageCount;
    @SerializedName("cnoinwsmugmteed")
    public int total;
    @SerializedName("lcevvqeklkSgmdaslolkIscsopn")
    public String keyword;
    @SerializedName("lqefveeslwBmilgwIccmohn")
    public String sortField;
    /**
     * Gson takes the element type from the generic parameter. The list stays null, not empty, when
     * the key is absent.
     */
    @SerializedName("lnehvqexlpCpoynkfiiwg")
    public List<CountPairBean> items;
}
