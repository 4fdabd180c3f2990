/*
 * Serializable holder of five car strings; carPrice is text, so any arithmetic on it needs parsing
 * first.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;

public class CarTransferBean implements Serializable {
    public String carBrand;
    public String carModel;
    public String carSeries;
    public String carPrice;
    public String carResult;
}
