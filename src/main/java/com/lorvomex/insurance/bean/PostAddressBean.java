/*
 * Holds a single order_id string and no other state.
 */
package com.lorvomex.insurance.bean;

public class PostAddressBean {

   public String order_id;
}
