/*
 * Pairs an SDK RecentContact with a UserDetail; both start null.
 */
package app.model;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SessionItem {
    public UserDetail detail;
    public RecentContact recentContact;
}
