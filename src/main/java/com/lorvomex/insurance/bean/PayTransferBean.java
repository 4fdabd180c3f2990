/*
 * Serializable carrier for payment fields, every one a String, so it can pass through Java
 * serialization whole.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;

public class PayTransferBean implements Serializable {
    //全款付款
    public String comcode;
    public String order_id;
    public String logo;
    public String packagetype;
    public String comname;
    public String carPrice;
    public String licensePlate;
    public String total_p;
    public String driver_p;
    public String glass_p;
    public String scratch_p;
    public String theft_p;
    public String fire_p;
    /**
     * total_staging is a string here, unlike the int field of the same name in
     * OrderInfoDataBean.OrderinfoBean and BillOrderListBean.
     */
    public String total_staging;
    public String usercarid;
    public String vin;
    public String cc;
    public String third_t;
    public String water_t;
    public String damage_p;
    public String driver_n;
    public String nextpaytime;
    public String glass_t;
    public String pass_n;
    public String pass_p;
    public String theft_t;
    public String water_p;
    public String pass_t;
    public String jq_total;
    public String fire_n;
    public String third_p;
    public String theft_n;
    public String damage_n;
    public String water_n;
    public String third_n;
    public String damage_t;
    public String driver_t;
    public String order_date;
    public String fire_t;
    public String business_p;
    /**
     * firstpay is text here while PayStagingBean.first_pay is a double, so transfers between them
     * need formatting or parsing.
     */
    public String firstpay;
    public String scratch_n;
    public String scratch_t;
    //分期付款
    public String bankname;
    public String div_price;
    public String cardlast;
    public String cardtop;
    public String city;
    public String address_id;
    public String idcardno;
    public String idname;
    public String cardno;
}
