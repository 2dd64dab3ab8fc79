/*
 * Reads and writes the signed-in user's session in the default SpUtils preferences file: access
 * and IM tokens, account, ids, country, gender, a JSON user profile and several flags.
 * saveLoginData maps a login response onto these keys and then records the account in a
 * most-recent-first JSON list kept by getAccountList and addAccount. Each getter reads straight
 * from SharedPreferences with a default, so it sees the last write. LogoutHelper blanks most of
 * the same keys by their literal names, so a key renamed here must be renamed there too.
 */
package app.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.model.remote.RecordDetailBean;
import app.model.remote.SettingBean;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserPrefs {

    public static volatile UserPrefs instance;

    /**
     * Double-checked lazy singleton; the volatile field makes the constructed instance visible to
     * threads that skip the lock.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Preference key names; the same strings appear as literals in LogoutHelper, which clears them
     * on logout.
     */
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String IM_ACCESS_TOKEN = "imAccessToken";
    private static final String ACCOUNT = "account";
    private static final String ACCOUNT_LIST = "account_List";
    private static final String PASSWORD = "password";
    private static final String USER_ID = "userId";
    private static final String USER_STRING_ID = "userStringId";
    private static final String IM_ID = "imId";
    private static final String COUNTRY = "country";
    private static final String USER_INFO = "userInfo";
    private static final String GENDER = "gender";
    private static final String HAS_PASSWORD = "has_password";
    private static final String IS_COMPLETE = "is_complete";
    private static final String MATCH_GUIDE = "matchGuide";

    public String getAccessToken() {
        return SpUtils.getInstance().preferences.getString(ACCESS_TOKEN, "");
    }

    public String getImAccessToken() {
        return SpUtils.getInstance().preferences.getString(IM_ACCESS_TOKEN, "");
    }

    public String getAccount() {
        return SpUtils.getInstance().preferences.getString(ACCOUNT, "");
    }

    /**
     * Returns a list parsed from the stored JSON array, or an empty ArrayList when nothing is
     * stored, so callers can change it without touching storage until they write it back.
     */
    public List<String> getAccountList() {
        List<String> accountList = new ArrayList<>();
        final String listString = SpUtils.getInstance().preferences.getString(ACCOUNT_LIST, "");
        if (!TextUtils.isEmpty(listString)) {
            accountList = GsonHolder.GSON.fromJson(listString, new TypeToken<List<String>>() {
            }.getType());
        }
        return accountList;
    }

    /**
     * Moves account to the front: the first equal entry is removed, the account is inserted at
     * index 0 and the whole list is rewritten as JSON. For example, stored [a, b, c] with
     * addAccount(b) gives [b, a, c]; an account not yet stored is prepended, so the list grows by
     * one.
     */
    public void addAccount(String account) {
        final List<String> accountList = getAccountList();
        final Iterator<String> iterator = accountList.iterator();
        while (iterator.hasNext()) {
            final String temp = iterator.next();
            if (!TextUtils.isEmpty(temp) && account.equals(temp)) {
                iterator.remove();
                break;
            }
        }
        accountList.add(0, account);
        final String listString = GsonHolder.GSON.toJson(accountList);
        StringUtils.putString(SpUtils.getInstance().preferences, ACCOUNT_LIST, listString);
    }

    public void clearPassword() {
        StringUtils.putString(SpUtils.getInstance().preferences, PASSWORD, "");
    }

    public boolean isMatchGuide() {
        return SpUtils.getInstance().preferences.getBoolean(MATCH_GUIDE, false);
    }

    public void setMatchGuide(boolean matchGuide) {
        SpUtils.getInstance().preferences.edit().putBoolean(MATCH_GUIDE, matchGuide).apply();
    }

    /**
     * 存入登录后数据
     */
    public void saveLoginData(SettingBean settingBean) {
        // Field mapping: headline is the access token, content the IM token, child.region the
        // account, child.id the integer user id, child.name the string id, child.code the IM id,
        // child.title the country, child.status the gender, sound the completion flag and vibrate
        // the has-password flag; the password is blanked on every login. Each write goes through
        // the SpUtils that putStringAndGet returns, whose preferences feed the next write.
        SpUtils spUtils = StringUtils.putStringAndGet(SpUtils.getInstance().preferences, ACCESS_TOKEN, settingBean.headline);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, IM_ACCESS_TOKEN, settingBean.content);
        spUtils = StringUtils.putStringAndGet(
                StringUtils.putStringAndGet(spUtils.preferences, ACCOUNT, settingBean.child.region).preferences,
                PASSWORD, "");
        spUtils.preferences.edit().putInt(USER_ID, settingBean.child.id).apply();
        spUtils = StringUtils.putStringAndGet(SpUtils.getInstance().preferences, USER_STRING_ID, settingBean.child.name);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, IM_ID, settingBean.child.code);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, COUNTRY, settingBean.child.title);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, GENDER, settingBean.child.status);
        spUtils = StringUtils.putStringAndGet(spUtils.preferences, USER_INFO, GsonHolder.GSON.toJson(settingBean.child));
        spUtils.preferences.edit().putBoolean(IS_COMPLETE, settingBean.sound).apply();
        SpUtils.getInstance().preferences.edit().putBoolean(HAS_PASSWORD, settingBean.vibrate).apply();
        addAccount(settingBean.child.region);
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(RecordDetailBean recordDetailBean) {
        // A null bean leaves the previously stored profile untouched.
        if (recordDetailBean != null) {
            StringUtils.putString(SpUtils.getInstance().preferences, USER_INFO, GsonHolder.GSON.toJson(recordDetailBean));
        }

    }

    /**
     * 获取用户指定信息
     */
    public RecordDetailBean getUserInfo() {
        // Parses the JSON as RecordDetailBean; the key is written both by saveLoginData from the
        // login bean's child and by saveUserInfo.
        String userInfo = SpUtils.getInstance().preferences.getString(USER_INFO, "");
        if (userInfo != null) {
            return GsonHolder.GSON.fromJson(userInfo, RecordDetailBean.class);
        }
        return null;
    }

    public String getImId() {
        return SpUtils.getInstance().preferences.getString(IM_ID, "");
    }

    public String getCountry() {
        return SpUtils.getInstance().preferences.getString(COUNTRY, "");
    }

    private static final String NEED_GUIDE = "need_guide";

    /**
     * Returns 1 until setNeedGuide stores another value.
     */
    public int getNeedGuide() {
        return SpUtils.getInstance().preferences.getInt(NEED_GUIDE, 1);
    }

    public void setNeedGuide(int needGuide) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getNeedGuide already sees it.
        SpUtils.getInstance().preferences.edit().putInt(NEED_GUIDE, needGuide).apply();
    }
}
