/*
 * Pairs one order record with one user car record, plus two int fields, type and flag. The outer
 * class and both nested types implement Serializable, so the object can be written by Java
 * serialization as one tree; both nested references are null until set. Most order fields are
 * strings, including every amount, so arithmetic on them needs parsing first.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;

public class OrderInfoDataBean implements Serializable {
    public OrderinfoBean orderinfo;
    public UsercarinfoBean usercarinfo;
    public int type;
    public int flag;

    /**
     * Order record whose int fields are comcode, id, total_staging, order_status, paytype, status,
     * current_staging, loan_status, smsno and express_status; every other field is a String.
     */
    public static class OrderinfoBean implements Serializable {

       /**
        * comcode is an int here while PayTransferBean.comcode is a String, so copying between the
        * two needs a conversion.
        */
       public int comcode;
       public String comimg;
       public String manage_url;
       public String address_id;
       public String total_p;
       public String pass_n;
       public String theft_t;
       public String driver_t;
       public String glass_t;
       public String vin;
       public String total_price;
       public String signature;
       public String scratch_n;
       public String packagetype;
       public String reject_explain;
       public String scratch_p;
       public String jq_p;
       public String express_num;
       public String pass_t;
       public String water_n;
       public String remit_date;
       public String order_id;
       public String theft_n;
       public String driver_n;
       public String img_front;
       public String third_p;
       public String check_date;
       public String finality_date;
       public int id;
       public String create_dt;
       public String city;
       public String scratch_t;
       public String glass_p;
       public String img_bankcard;
       public String nextpaytime;
       public String third_n;
       public String cc_p;
       public String driver_p;
       /**
        * total_staging and current_staging are ints here, as in BillOrderListBean, while
        * PayTransferBean keeps total_staging as a string.
        */
       public int total_staging;
       public int order_status;
       public String img_back;
       public int paytype;
       public String fire_t;
       public String pass_p;
       public String validity;
       public String fire_p;
       public int status;
       public String update_dt;
       public String div_price;
       public String business_p;
       public String water_t;
       public String reject_info;
       public String water_p;
       public int current_staging;
       public String idcardno;
       public int loan_status;
       public String pay_id;
       public String theft_p;
       public String img_handheld;
       public String phonenum;
       public String personbankname;
       public String personbankaccountid;
       public String applyer;
       public int smsno;
       public String guarantee_date;
       public String hebao_date;
       public String fire_n;
       public String personbankcode;
       public String price;
       public String user_id;
       public String inscompanycontact;
       public String usercarid;
       public String evidence_imgs;
       public String cardtop;
       public String third_t;
       public int express_status;
       public String cardlast;
       public String express_com;
       public String damage_n;
       public String damage_p;
       public String damage_t;
    }

    /**
     * Holds the same nineteen fields as InsuranceRelatedBean.CarinfoBean in a different order;
     * they are separate types, so values must be copied field by field.
     */
    public static class UsercarinfoBean implements Serializable{
        public int is_change;
        public String update_time;
        public String carowner;
        public String idcardno;
        public int is_use;
        public String user_id;
        public String vin;
        public String enginenum;
        public String brand;
        public int id;
        public String create_time;
        public String change_time;
        public String register_time;
        public String model;
        public String carseries;
        public String guide_price;
        public String img_vice;
        public String plate;
        public String img_origin;
    }
}
