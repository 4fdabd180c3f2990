/*
 * One bill order record; id, status and the two staging counters are ints, while price and the
 * dates stay strings.
 */
package com.lorvomex.insurance.bean;

public class BillOrderListBean {
    public String order_id;
    public String user_id;
    public String create_dt;
    public String update_dt;
    public String price;
    public String packagetype;
    public int total_staging;
    public int current_staging;
    public String requestno;
    public String yborderid;
    public int id;
    public int status;
}
