/*
 * Amount is a double; the other five fields are strings.
 */
package com.lorvomex.insurance.bean;

public class PayVerifiAgainBean {
   public String status;
   public String codesender;
   public double amount;
    public String requestno;
   public String yborderid;
   public String merchantno;


}
