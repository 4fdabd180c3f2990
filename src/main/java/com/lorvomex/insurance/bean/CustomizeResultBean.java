/*
 * Same id, name and level as CustomizeInsuranceBean plus an indemnify string, but without a
 * selection flag.
 */
package com.lorvomex.insurance.bean;

public class CustomizeResultBean {
    public String indemnify;
    public int id;
    public String name;
    public String level;
}
