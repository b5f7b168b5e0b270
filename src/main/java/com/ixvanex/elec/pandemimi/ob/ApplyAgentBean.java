/*
 * Holds the apply-agent page response as a BaseBean. Its body gives one brand's id, name and logo,
 * the agent count, a service flag and link, the area, a status and refuse reason, the current
 * street, and a list of street choices.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 申请代理页数据
 */
public class ApplyAgentBean extends BaseBean {
    private ApplyAgentBody body;

    public ApplyAgentBody getBody() {
        return body;
    }

    public static class ApplyAgentBody {
        private int brand_id;
        private String brand_name;
        private String brand_logo;
        private int agent_num;
        /**
         * This is an int flag, and its codes are not interpreted here.
         */
        private int need_service;
        private String service_link;
        private String area;
        /**
         * status is a string, not an int, so compare it as text.
         */
        private String status;
        private String refuse_reason;
        /**
         * The current street id and name sit beside street_list, and nothing here checks that the
         * id appears in that list.
         */
        private int street_id;
        private String street_name;
        private List<StreetInfo> street_list;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_logo() {
            return brand_logo;
        }

        public int getAgent_num() {
            return agent_num;
        }

        public int getNeed_service() {
            return need_service;
        }

        public String getService_link() {
            return service_link;
        }

        public String getArea() {
            return area;
        }

        public String getStatus() {
            return status;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public int getStreet_id() {
            return street_id;
        }

        public String getStreet_name() {
            return street_name;
        }

        public List<StreetInfo> getStreet_list() {
            return street_list;
        }
    }

    /**
     * StreetInfo is nested in the bean itself, not in the body, so other code refers to it as
     * ApplyAgentBean.StreetInfo.
     */
    public static class StreetInfo {
        private int street_id;
        private String street_name;

        public int getStreet_id() {
            return street_id;
        }

        public String getStreet_name() {
            return street_name;
        }
    }
}
