/*
 * Adds errorcode and errormsg next to status; amount is a double, the rest strings.
 */
package com.lorvomex.insurance.bean;

public class PayVerifiEnsureBean {

    public String requestno;
    public String yborderid;
    public String merchantno;
    public double amount;
    public String status;
    public String errormsg;
    public String errorcode;


}
