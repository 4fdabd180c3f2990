/*
 * Holds one order id string and nothing else.
 */
package com.lorvomex.insurance.bean;

/**
 * 资料审核
 */
public class DataReviewBean {
    public String order_id;
}
