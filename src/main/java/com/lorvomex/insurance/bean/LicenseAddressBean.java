/*
 * An address name with an isCheck selection flag that defaults to false.
 */
package com.lorvomex.insurance.bean;

public class LicenseAddressBean {
    public String addressName;
    public boolean isCheck;//判断选中
}
