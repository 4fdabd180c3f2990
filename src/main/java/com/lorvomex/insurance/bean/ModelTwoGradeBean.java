/*
 * A name plus a list of entries, each holding a name and two int ids, three_id and pid.
 */
package com.lorvomex.insurance.bean;

import java.util.List;

public class ModelTwoGradeBean {

    public String name;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public int three_id;
        public int pid;
    }
}
