/*
 * Holds a user's nickname, avatar, gender and signature strings and a long birthday, all parsed by
 * Gson.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class UserBean {

    @SerializedName("gqooogdvsdNaavmfe")
    public String nickname;
    @SerializedName("gsoxosdcsrPhrqilcte")
    public String avatar;
    @SerializedName("ghoroxdtsnTxyypce")
    public String gender;
    @SerializedName("sfyfmfbdohl")
    public String signature;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("oarsdyejrnThiimce")
    public long birthday;
}
