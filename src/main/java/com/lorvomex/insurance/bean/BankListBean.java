/*
 * Pairs a bank name with its bank code, both as strings.
 */
package com.lorvomex.insurance.bean;

public class BankListBean {

    public String bankname;
    public String bankcode;
}
