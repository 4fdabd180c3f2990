/*
 * Plan header with an int package_id and a list of entries whose three fields match
 * InsuranceRelatedBean.ListBean, though the two types are distinct.
 */
package com.lorvomex.insurance.bean;

import java.util.List;

public class InsurancePlanBean {


    public String logo;
    public String name;
    public String describe;
    public int package_id ;
    public String jq ;
    public List<ListBean> list;

    public static class ListBean {
       public String type;
       public String name;
       public String is_buy;
      }
}
