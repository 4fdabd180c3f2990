/*
 * Serializable set of four image URI strings.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;

public class DataPhotoTransferBean implements Serializable {

    /**
     * All four start as empty strings rather than null, so a missing image shows up as an empty
     * value.
     */
    public String idcardPositiveFileUri="";
    public String idcardNegativeFilUri="";
    public String idcardHandHeldUri="";
    public String bankCardUri="";
}
