/*
 * Wraps a list of bank card entries, each a nested Serializable type whose fields are all strings.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardListBean implements Serializable {

    public List<CardlistBean> cardlist;

    /**
     * Must stay Serializable: serializing the outer bean writes this list, and a non-serializable
     * element would make that fail.
     */
    public static class CardlistBean implements Serializable {
       public String logo;
       public String cardtop;
       public String bankcode;
       public String bankname;
       public String cardname;
       public String cardlast;
       public String bindid;
       public String merchantno;
       public String verifystatus;
       public String cardno;
       public String background;
       public String phone;
      }

}
