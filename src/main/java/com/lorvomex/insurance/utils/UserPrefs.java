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
        prefs = context.getSharedPreferences(prefName, Context.MODE_APPEND);
    }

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
            return null;
        }
        return prefs.getString(key, defValue);
    }

    public void clearLoginInfo() {
        putBoolean2("sp_login_status", false);
        putString2("sp_login_id", "");
        putString2("sp_username", "");
        putString2("sp_nickname", "");
        putString2("sp_password", "");
        putString2("sp_phone", "");
        putString2("sp_image", "");
        putString2("sp_img_front", "");
        putString2("sp_img_back", "");
        putString2("sp_idcardno", "");
        putString2("sp_create_time", "");
        putString2("sp_update_time", "");
        putString2("sp_is_active", "");
        putString2("sp_role_id", "");
        putString2("sp_token", "");
        putString2("sp_time_out", "");
        putString2("sp_login_referrerid", "");
        putString2("sp_login_user_id", "");
    }

    public void saveLoginInfo(LoginBean bean) {
        putBoolean2("sp_login_status", true);
        putString2("sp_login_id", bean.id + "");
        putString2("sp_username", bean.username);
        putString2("sp_nickname", bean.nickname);
        putString2("sp_password", "");
        putString2("sp_phone", bean.phone);
        putString2("sp_image", bean.image);
        putString2("sp_img_front", bean.img_front);
        putString2("sp_img_back", bean.img_back);
        putString2("sp_idcardno", bean.idcardno);
        putString2("sp_create_time", bean.create_time);
        putString2("sp_update_time", bean.update_time);
        putString2("sp_is_active", bean.is_active + "");
        putString2("sp_role_id", bean.role_id + "");
        putString2("sp_token", bean.token);
        putString2("sp_time_out", bean.time_out);
        putString2("sp_login_referrerid", bean.referrerid);
        putString2("sp_login_user_id", bean.user_id + "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString2(String key, String value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(key, value).commit();
    }
}
