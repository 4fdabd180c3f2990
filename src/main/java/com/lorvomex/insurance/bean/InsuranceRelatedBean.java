/*
 * Combines one car record, a list of companies with their price lists, a single jq_p object and a
 * list of entries. The outer class and all five nested types implement Serializable, so the full
 * tree can be written by Java serialization; any type added to this tree must implement it too, or
 * serialization throws NotSerializableException when that field is non-null.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;
import java.util.List;

public class InsuranceRelatedBean implements Serializable{

    public CarinfoBean carinfo;
        public List<CompanysBean> companys;
    public JqPBean jq_p;
    public List<ListBean> list;

    /**
     * Car record with ints id, is_change and is_use; dates, price and user_id are strings.
     */
    public static class CarinfoBean implements Serializable {

        public int id;
        public String create_time;
        public String carowner;
        public String idcardno;
        public String user_id;
        public String vin;
        public String register_time;
        public String brand;
        public String carseries;
        public String model;
        public String guide_price;
        public String plate;
        public String enginenum;
        public String change_time;
        public String update_time;
        public int is_change;
        public String img_origin;
        public String img_vice;
        public int is_use;
    }

    public static class ListBean implements Serializable{

        public String type;
        public String name;
        public String is_buy;
     }

    public static class JqPBean implements Serializable{

        public String jq;
        public String cc;
        public String total;
    }

    /**
     * Each company carries exactly one price_list, which is null until set, so reads of it need a
     * null check.
     */
    public static class CompanysBean implements Serializable {

        public String com_name;
        public String com_code;
        public String com_logo;
        public int com_id;
        public String insuredate;
        public String expiry;
        public PriceListBean price_list;


        /**
         * All twenty-one amounts are strings, so sums or comparisons need parsing first.
         */
        public static class PriceListBean implements Serializable {

            public String total_p;
            public String damage_p;
            public String third_p;
            public String theft_p;
            public String driver_p;
            public String pass_p;
            public String fire_p;
            public String scratch_p;
            public String glass_p;
            public String water_p;
            public String damage_np;
            public String third_np;
            public String theft_np;
            public String driver_np;
            public String pass_np;
            public String fire_np;
            public String scratch_np;
            public String water_np;
            public String business_p;
            public String jq_total;
            public String average_p;
            }
    }
}
