/*
 * Option entry with id, name and level, plus an isClick flag that starts false.
 */
package com.lorvomex.insurance.bean;

public class CustomizeInsuranceBean {

    public int id;
    public String name;
    public String level;
    public boolean isClick = false;
}
