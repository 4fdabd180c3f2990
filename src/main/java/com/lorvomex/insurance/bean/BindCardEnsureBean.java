/*
 * Flat record of string fields for a card binding step, carrying status alongside errorcode and
 * errormsg.
 */
package com.lorvomex.insurance.bean;

public class BindCardEnsureBean {
    public String bankcode;
    public String cardtop;
    public String cardlast;
    public String requestno;
    public String status;
    public String yborderid;
    public String merchantno;
    public String errorcode;
    public String errormsg;
}
