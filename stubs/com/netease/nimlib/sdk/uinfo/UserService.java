// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserService {
    /** Asks the app's UserInfoProvider given in SDKOptions; null when there is none or it knows nothing. */
    public UserInfo getUserInfo(String account) {
        UserInfoProvider provider = NIMClient.options == null ? null : NIMClient.options.userInfoProvider;
        return provider == null ? null : provider.getUserInfo(account);
    }
}
