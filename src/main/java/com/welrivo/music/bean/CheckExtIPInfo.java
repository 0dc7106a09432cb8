/*
 * Serializable holders for an external IP lookup and a city record. ExtIPInfo carries a return
 * code and a nested Data with location names and their ids, while ExtCityBean holds cid, cip and
 * cname with getters and setters. Their toString methods build single-line text for logs, and any
 * field that is null prints as "null" through string concatenation.
 */
package com.welrivo.music.bean;

import java.io.Serializable;

public class CheckExtIPInfo implements Serializable {
    /**
     * IP检测返回的外网IP
     */
    public static class ExtIPInfo implements Serializable{
        /**
         * 返回码
         */
        public int code;

        /**
         * May be null; toString then prints nothing after "data:".
         */
        public Data data;

        @Override
        public String toString() {
            return "code:" + code + ", data:" + (null != data ? data.toString() :"");
        }

        public static class Data implements Serializable{
            public String area;
            public String area_id;
            public String city;
            public String city_id;
            public String country;
            public String country_id;
            public String county;
            public String county_id;
            public String ip;
            public String isp;
            public String isp_id;
            public String region;
            public String region_id;

            /**
             * A shorter form than toString: it gives the names only and leaves out every _id
             * field.
             */
            public String getDataBrief() {
                return "ip:" + ip + ", country:" + country +
                        ", area:" + area + ", region:" + region + ", city:" + city +
                        ", county:" + county + ", isp:" + isp;
            }

            @Override
            public String toString() {
                // Lists the names in the same order as getDataBrief, then appends all six id
                // fields.
                return "ip:" + ip + ", country:" + country +
                        ", area:" + area + ", region:" + region + ", city:" + city +
                        ", county:" + county + ", isp:" + isp +
                        ", country_id:" + country_id +
                        ", area_id:" + area_id +
                        ", region_id:" + region_id +
                        ", city_id:" + city_id +
                        ", county_id:" + county_id +
                        ", isp_id:" + isp_id;
            }
        }
    }

    /**
     * The fields are public as well as having accessors, so they can be set either way.
     */
    public static class ExtCityBean implements Serializable {
        public String cid;
        public String cip;
        public String cname;

        /**
         * An explicit no-argument constructor that leaves all three fields null.
         */
        public ExtCityBean() {

        }

        public String getCid() {
            return cid;
        }

        public String getCip() {
            return cip;
        }

        public String getCname() {
            return cname;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCip(String cip) {
            this.cip = cip;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        @Override
        public String toString() {
            // Prints cip first, in a different order from the field declarations.
            return "cip:" + cip + ", cid:" + cid + ", cname:" + cname;
        }
    }
}
