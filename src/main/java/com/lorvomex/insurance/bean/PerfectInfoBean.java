/*
 * Carries only a usercarid string, null until assigned.
 */
package com.lorvomex.insurance.bean;

public class PerfectInfoBean {
   public String usercarid;

}
