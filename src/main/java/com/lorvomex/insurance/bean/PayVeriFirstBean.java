/*
 * Result record with amount as a double, issms a boolean defaulting to false, and the rest
 * strings.
 */
package com.lorvomex.insurance.bean;

public class PayVeriFirstBean {

    public String status;
    public boolean  issms;
    public String requestno;
    public String yborderid;
    public double amount;
    public String codesender;
    public String merchantno;
    public String smstype;
    public String order_id;
}
