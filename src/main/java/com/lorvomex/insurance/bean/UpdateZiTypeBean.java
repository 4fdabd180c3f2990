/*
 * Holds a single order_id string, null until assigned.
 */
package com.lorvomex.insurance.bean;

public class UpdateZiTypeBean {

    public String order_id;


}
