/*
 * Pairs a nested OptionBean with an enabled flag; setting stays null if its key is absent.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class WrapperBean2 {

    @SerializedName("meamtkcphxIcnefcodBuoetqhePsazritbimebs")
    public OptionBean setting;
    @SerializedName("mmaitlcuheSouxcdcmersts")
    public boolean enabled;
}
