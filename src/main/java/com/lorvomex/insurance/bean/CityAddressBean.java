/*
 * Region entry with int ids and an int type, plus an isClick flag that starts false to track
 * selection.
 */
package com.lorvomex.insurance.bean;

public class CityAddressBean {

    public String name;
    public int pid;
    public int region_id;
    public int type;
    public boolean isClick=false;
}
