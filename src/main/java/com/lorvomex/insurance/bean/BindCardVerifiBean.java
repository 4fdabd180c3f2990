/*
 * Five string fields and no behaviour; each stays null until assigned.
 */
package com.lorvomex.insurance.bean;

/**
 * 校验验证码 返回数据
 */
public class BindCardVerifiBean {
   public String requestno;
   public String yborderid;
   public String merchantno;
   public String codesender;
   public String status;
}
