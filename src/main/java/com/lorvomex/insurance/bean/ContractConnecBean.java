/*
 * Wraps a list of contract entries, each with an int mark, a name and a url.
 */
package com.lorvomex.insurance.bean;

import java.util.List;

public class ContractConnecBean {

    public List<ContractBean> contract;

    public static class ContractBean {
        public int mark;
        public String name;
        public String url;

    }
}
