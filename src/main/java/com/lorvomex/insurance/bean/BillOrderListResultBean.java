/*
 * Groups BillOrderListBean records under a single month string.
 */
package com.lorvomex.insurance.bean;

import java.util.ArrayList;

public class BillOrderListResultBean {
    public String month;
    public ArrayList<BillOrderListBean> billOrderListBeans;

}
