/*
 * Lazily created singleton whose logout clears a static cache held by MemberManager.
 */
package app.user.manager;

/**
 * The signed-in user's in-memory state. logout drops the cached member (VIP) info, so the next
 * account does not see the previous one's.
 */
public class UserManager {
    public static UserManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share a single instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void logout() {
        MemberManager.cachedMember = null;
    }
}
