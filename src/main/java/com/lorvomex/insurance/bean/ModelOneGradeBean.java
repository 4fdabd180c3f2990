package com.lorvomex.insurance.bean;

import java.util.List;

/**
 * A first string plus a list of entries; each entry repeats a first field alongside logo, name and
 * an int one_id.
 */
public class ModelOneGradeBean {

    public String first;
    public List<ListBean> list;

    public static class ListBean {
       public String logo;
       public String name;
       public int one_id;
        public String first;
    }
}
