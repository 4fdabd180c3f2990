package com.lorvomex.insurance.bean;

/**
 * 获取验证码
 */
public class VertifiCodeBean {

    //短信id号
    public int sms_id;
}
