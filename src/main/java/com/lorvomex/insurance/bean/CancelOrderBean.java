/*
 * Carries only an order id string, null until assigned.
 */
package com.lorvomex.insurance.bean;

public class CancelOrderBean {
    public String order_id;

}
