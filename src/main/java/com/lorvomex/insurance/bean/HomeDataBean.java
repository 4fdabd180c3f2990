package com.lorvomex.insurance.bean;

import java.util.List;

/**
 * Holds three lists, banners, guides and operate entries, plus one agreement object, each as its
 * own nested type.
 */
public class HomeDataBean {

    public List<BannerBean> banner;
    public List<GuideBean> guide;
    public List<OperateBean> operate;
    public Agreement agreement;

    /**
     * Has the same two fields as AdvisoryBean.BannerBean but is a separate, non-serializable type,
     * so the two cannot be swapped.
     */
    public static class BannerBean {
        public String url;
        public String image;

    }

    public static class GuideBean {
        public String name;
        public String url;
        public String image;

    }

    public static class OperateBean {
        public String url;
        public String image;

    }

    public static class Agreement {
        public String url;
        public String name;
    }
}
