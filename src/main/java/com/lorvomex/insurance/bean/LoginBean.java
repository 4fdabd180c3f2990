package com.lorvomex.insurance.bean;

/**
 * User record holding a token; apart from token, referrerid and time_out it mirrors
 * GetUserInfoBean field for field.
 */
public class LoginBean {
    public String token;
    public int id;
    public int user_id;
    public int role_id;
    public String username;
    public String nickname;
    public String password;
    public String phone;
    public String idcardno;
    public String referrerid;
    public String img_front;
    public String img_back;
    public String image;
    /**
     * time_out is a string, so any expiry check must parse it first.
     */
    public String time_out;
    public String create_time;
    public String update_time;
    public int is_active;
}
