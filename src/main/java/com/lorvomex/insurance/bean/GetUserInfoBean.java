/*
 * User record with int ids and an int is_active plus string profile fields; it has the same fields
 * as LoginBean except token, referrerid and time_out.
 */
package com.lorvomex.insurance.bean;

public class GetUserInfoBean {

    public int id;
    public int user_id;
    public int role_id;
    public String username;
    public String nickname;
    public String password;
    public String phone;
    public String idcardno;
    public String img_front;
    public String img_back;
    public String image;
    public String create_time;
    public String update_time;
    public int is_active;
}
