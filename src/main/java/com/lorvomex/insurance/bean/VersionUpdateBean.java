/*
 * Holds one Android and one iOS entry with identical fields in separate nested types.
 */
package com.lorvomex.insurance.bean;

public class VersionUpdateBean {
   public AndroidBean android;
   public IosBean ios;

    public static class AndroidBean {
       /**
        * is_forceupdate and versioncode are strings, so comparisons need parsing first; a plain
        * string compare orders "10" before "9".
        */
       public String is_forceupdate;
       public String versioncode;
       public String system;
       public String versionname;
       public String remark;
      }

    public static class IosBean {
       public String is_forceupdate;
       public String versioncode;
       public String system;
       public String versionname;
       public String remark;
     }
}
