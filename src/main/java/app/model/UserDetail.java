/*
 * Gson model of a user profile: ids and nickname, gender, birthday and constellation, location,
 * job, education, title, hobby, boolean flags, a nested GiftTag under medal, and a list of
 * ItemInfo tags.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import app.model.info.ItemInfo;

import java.util.List;

public class UserDetail {
    @SerializedName("aqgpe")
    public int gender;
    @SerializedName("ciowuunnthrey")
    public String job;
    @SerializedName("lqemvpeolgDjaztoa")
    public GiftTag medal;
    @SerializedName("iymtImd")
    public String identifier;
    @SerializedName("njilcxkpnvasmxe")
    public String city;
    @SerializedName("mjimdaddlvetIccsofn")
    public String birthday;
    @SerializedName("skihgwn")
    public String region;
    /**
     * verified, vip and signature are all booleans and read false when their keys are missing.
     */
    @SerializedName("bcunsiy")
    public boolean verified;
    @SerializedName("ggelnmddedr")
    public String title;
    @SerializedName("uasgehrfImd")
    public int userId;
    @SerializedName("hdi")
    public boolean vip;
    /**
     * Uses the same JSON key as GiftTag.remark; each class maps that key to its own field.
     */
    @SerializedName("sgmqamlslpIecwonn")
    public String constellation;
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String nickName;
    /**
     * signature is a boolean flag, not text.
     */
    @SerializedName("oxnzlpinnte")
    public boolean signature;
    @SerializedName("iscioxn")
    public String province;
    @SerializedName("tsygpfe")
    public String education;
    @SerializedName("pwrnimcsecIetwenmys")
    public List<ItemInfo> tags;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String hobby;
}
