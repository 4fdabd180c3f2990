/*
 * Holds a list of banners and a list of news items; every nested type implements Serializable too,
 * so the whole object can pass through Java serialization.
 */
package com.lorvomex.insurance.bean;

import java.io.Serializable;
import java.util.List;

public class AdvisoryBean implements Serializable {


    public List<BannerBean> banner;
    public List<NewsBean> news;

    public static class BannerBean implements Serializable {
       public String url;
       public String image;
    }

    public static class NewsBean implements Serializable {
       public String newid;
       public String title;
       public String updatetime;
       public String url;
       public String image;
       public String heat;
    }
}
