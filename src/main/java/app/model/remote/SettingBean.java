/*
 * Holds a headline, content text and three boolean switches parsed by Gson. It also holds a nested
 * child object read from the key that OrderBean uses for product.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class SettingBean {

    @SerializedName( "aocmceeosbshTyovksern")
    public String headline;
    @SerializedName( "ihmoAwcqcdemsdseTbojkyebn")
    public String content;
    @SerializedName( "dkaztoafCpolmbpplweytpe")
    public boolean sound;
    @SerializedName("powaMtomdbiafxisedd")
    public boolean notify;
    @SerializedName("hyassxPfw")
    public boolean vibrate;
    @SerializedName("utsqeqr")
    public RecordDetailBean child;
}
