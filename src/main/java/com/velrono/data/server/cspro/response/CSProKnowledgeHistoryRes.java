/*
 * Wraps a list of per-date counts and turns each yyyy-MM-dd date string into short labels for a
 * chart axis and its marker view.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 刷题記錄
 */
public class CSProKnowledgeHistoryRes extends BaseRes {
    private List<HistoryBean> data;

    public List<HistoryBean> getData() {
        return data;
    }

    public void setData(List<HistoryBean> data) {
        this.data = data;
    }

    public static class HistoryBean {
        /**
         * count : 10
         * date : 2018-10-23
         */

        private int count;
        private String date;

        public int getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Parses with the stored pattern, then switches the same formatter to M.d, so month 10 day
         * 23 becomes "10.23" with no leading zeros. Parsing and formatting share the default time
         * zone, so the day does not shift. A string that cannot be parsed yields the placeholder
         * "0.0".
         */
        public String getDateForChart() {
            // A new formatter is built on each call because SimpleDateFormat keeps state and
            // applyPattern changes it.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(this.date);

                format.applyPattern("M.d");
                String s = format.format(date);
                return s;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "0.0";
        }

        /**
         * Same steps as getDateForChart with the pattern M月d日, so month 3 day 7 becomes "3月7日"; a
         * failed parse also returns "0.0".
         */
        public String getDateForMarkerView() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(this.date);

                format.applyPattern("M月d日");
                String s = format.format(date);
                return s;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "0.0";
        }
    }
}
