/*
 * Flat record for a card binding step; every field is a string except issms, a boolean that
 * defaults to false.
 */
package com.lorvomex.insurance.bean;

public class BindCardBankBean {
    public String bankcode;
    public String cardtop;
    public String cardlast;
    public String codesender;
    public String requestno;
    public String authtype;
    public String status;
    public String smstype;
    public String yborderid;
    public String merchantno;
    public boolean issms;
}
