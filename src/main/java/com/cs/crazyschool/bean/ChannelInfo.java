/*
 * Holds the reply from a channel URL given by the caller: a status block plus a list of entries
 * with ids, prices, start and end times and lesson counts. isSuccessful decides whether the reply
 * is usable.
 */
package com.cs.crazyschool.bean;

import java.util.List;

public class ChannelInfo {
    public StatusBean status;
    public List<DataBean> data;

    public static class StatusBean {
        public int code;
        public String msg;
        public String tips;
        public String time;

        public String cip;
        public String sip;
        public String signature;


    }

    public static class DataBean {
        public int id;
        public long topid;
        public long sid;
        public int sch_id;
        public String sname;
        public String slogo;
        public String cname;
        public int price;
        public int discount_price;
        public int ctype;
        public long start_time;//开始时间
        public long end_time;//结束时间
        public String caption;
        public int lessonId;
        public int minnum;
        public int limits;
        public String logo;
        public int cls_idx;
        public String cls_name;
        public int lessons;
        public int type;
        public int class_type;
        public int course_id;
        public int duration;


    }

    /**
     * Success needs a status with code 0 and at least one data entry. A status code of 0 with an
     * empty or missing list still returns false.
     */
    public boolean isSuccessful() {
        return status != null && status.code == 0 && data != null && data.size() > 0;
    }
}
