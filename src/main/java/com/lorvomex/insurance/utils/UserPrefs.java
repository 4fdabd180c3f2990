/*
 * Stores the logged-in user's fields in one SharedPreferences file behind a lazily created
 * singleton. saveLoginInfo and clearLoginInfo write the same set of keys, and other classes read
 * them back with getString and getBoolean. Each put commits on its own, so a save or clear
 * performs one synchronous commit per key.
 */
package com.lorvomex.insurance.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorvomex.insurance.bean.LoginBean;

/**
 * 自定义用户首选项
 */
public class UserPrefs {

    public static String PREF_NAME = "userinfo";
    public static UserPrefs instance;
    private SharedPreferences prefs;
    public Context context;

    @SuppressLint("WrongConstant")
    private UserPrefs(Context context, String prefName) {
        this.context = context;
        // The context and file name of the first getInstance call are kept for the life of the
        // process.
        prefs = context.getSharedPreferences(prefName, Context.MODE_APPEND);
    }

    /**
     * Later calls ignore both arguments and return the existing instance.
     */
    public static UserPrefs getInstance(Context context, String sharePrefName) {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs(context, sharePrefName);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        if (prefs == null) {
            // When prefs is null, getString returns null and getBoolean returns false, not the
            // default value.
            return null;
        }
        return prefs.getString(key, defValue);
    }

    public void clearLoginInfo() {
        putBoolean("sp_login_status", false);
        putString("sp_login_id", "");
        putString("sp_username", "");
        putString("sp_nickname", "");
        putString("sp_password", "");
        // Every login key is overwritten with an empty string rather than removed. Readers get ""
        // instead of their own default.
        putString("sp_phone", "");
        putString("sp_image", "");
        putString("sp_img_front", "");
        putString("sp_img_back", "");
        putString("sp_idcardno", "");
        putString("sp_create_time", "");
        putString("sp_update_time", "");
        putString("sp_is_active", "");
        putString("sp_role_id", "");
        putString("sp_token", "");
        putString("sp_time_out", "");
        putString("sp_login_referrerid", "");
        putString("sp_login_user_id", "");
    }

    public void saveLoginInfo(LoginBean bean) {
        putBoolean("sp_login_status", true);
        // Numeric fields are stored as strings by concatenating with "". The password key is
        // always written empty.
        putString("sp_login_id", bean.id + "");
        putString("sp_username", bean.username);
        putString("sp_nickname", bean.nickname);
        putString("sp_password", "");
        putString("sp_phone", bean.phone);
        putString("sp_image", bean.image);
        putString("sp_img_front", bean.img_front);
        putString("sp_img_back", bean.img_back);
        putString("sp_idcardno", bean.idcardno);
        putString("sp_create_time", bean.create_time);
        putString("sp_update_time", bean.update_time);
        putString("sp_is_active", bean.is_active + "");
        putString("sp_role_id", bean.role_id + "");
        putString("sp_token", bean.token);
        putString("sp_time_out", bean.time_out);
        putString("sp_login_referrerid", bean.referrerid);
        putString("sp_login_user_id", bean.user_id + "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(key, value).commit();
    }
}
