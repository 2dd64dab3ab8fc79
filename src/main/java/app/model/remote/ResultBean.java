/*
 * Gson target grouping a detail, item and reference lists, a group summary, stats, a flag and
 * metadata; tags and extras stay generic Objects.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultBean {
    @SerializedName("saogcaieaylnDmevtvapial")
    public ExtendedDetailBean detail;
    @SerializedName("voiwdvevots")
    public List<ItemDetailBean> items;
    @SerializedName("pwrnimcsecIetwenmys")
    public List<Object> tags;
    @SerializedName("ijmkavggels")
    public List<ReferenceBean> entries;
    @SerializedName("gqihfdttRgedcnocrcdvs")
    public GroupBean summary;
    @SerializedName("imnqtkifmkarctyoLaimsdt")
    public List<Object> extras;
    @SerializedName("reaytjitnhgaDjabtpa")
    public StatsBean stats;
    /**
     * flag is primitive, so it reads false when absent; FlagsBean binds the same key as a boxed
     * Boolean.
     */
    @SerializedName("mseimibhecr")
    public boolean flag;
    @SerializedName("utsfevreLzeevxevl")
    public MetadataBean metadata;
}
