/*
 * Five fields for one item; carid is the only int, while price and year are strings.
 */
package com.lorvomex.insurance.bean;

public class ModelThreeGradeBean {


    public String sale;
    public int carid;
    public String price;
    public String year;
    public String name;
}
