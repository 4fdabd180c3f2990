/*
 * A name and a price, both stored as strings.
 */
package com.lorvomex.insurance.bean;

public class InsuranceDetailBean {

    public String name;
    public String price;
}
