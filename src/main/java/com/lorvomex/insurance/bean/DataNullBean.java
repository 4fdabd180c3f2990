package com.lorvomex.insurance.bean;

/**
 * 空数据对象
 */
public class DataNullBean {


}
