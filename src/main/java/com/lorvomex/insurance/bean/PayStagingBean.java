/*
 * Amounts here are doubles, so they add directly but carry floating-point rounding; itemBeans and
 * datelist are null until assigned.
 */
package com.lorvomex.insurance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期付款计算后对象保存类
 */
public class PayStagingBean {

    public ArrayList<PayStagingItemBean>  itemBeans;
    //首笔付款
    public double first_pay;
    //最后一笔付款
    public double last_pay;
    //每期付款
    public double div_price;
    //总期数
    public int nper;
    public List<String> datelist;


    /**
     * Each row keeps its count and price as strings.
     */
    public static class PayStagingItemBean {

        public String stagingCount;
        public String datePrice;
    }

}
