/*
 * Serializable address record; id, is_use, addr_id and result are ints defaulting to zero, the
 * rest strings.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;

public class PostAddressListBean implements Serializable{
   public int id;
   public String username;
   public String addr;
   public String phone;
   public String user_id;
   public String create_dt;
   public String update_dt;
   public String email;
   public int is_use;
   public int addr_id;
   public int result;
}
