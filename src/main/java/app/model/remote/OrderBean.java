/*
 * Holds one order parsed by Gson. Gson fills the nested ProductBean and LinkBean2 from nested JSON
 * objects.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBean {

    @SerializedName("vxiydtefocIqd")
    public int orderId;
    @SerializedName("vxitdcetokUlrql")
    public String orderNo;
    @SerializedName("utsqeqr")
    public ProductBean product;
    @SerializedName("crorvbefrlUdrjl")
    public String status;
    @SerializedName("lqemvpeolgDjaztoa")
    public LinkBean2 link;
    @SerializedName("dxezsvc")
    public String remark;
    /**
     * These elements are typed as Object, so Gson returns maps for objects, lists, strings,
     * booleans, and doubles for numbers.
     */
    @SerializedName("pwrnimcsecIetwenmys")
    public List<Object> tags;
}
