/*
 * A serializable value that carries the callee's IM account, numeric user id and display name
 * through an intent extra into the call screen.
 */
package com.milero.michat.achat.ui.model;

import java.io.Serializable;

/** The other side of an outgoing call, as the call screen gets it in its intent. */
public class UserModel implements Serializable {
    /**
     * imAccid is the signalling peer handed to call(); userId becomes the peer's RTC uid there.
     */
    public String imAccid;
    public int userId;
    public String nickname;

    public UserModel(String imAccid, int userId, String nickname) {
        this.imAccid = imAccid;
        this.userId = userId;
        this.nickname = nickname;
    }
}
