/*
 * Pairs an order id with an order date, both strings.
 */
package com.lorvomex.insurance.bean;

/**
 * 分期付款订单对象
 */
public class StagingPayOrderBean {

    public String order_date;
    public String order_id;
}
