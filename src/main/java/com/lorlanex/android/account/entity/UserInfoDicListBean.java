/*
 * Serializable wrapper whose one userAgentDicMap holds seven lists of UserInfoDicItemBean:
 * industry, profession, position, education, apply place, graduation year and employment year. The
 * fields are private, with getters and no setters or constructors that set them, so each stays
 * null until deserialization or reflection fills it, and callers must expect a missing list as
 * null.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoDicListBean implements Serializable {
    private UserInfoDicListBean.UserAgentDicMapBean userAgentDicMap;

    public UserInfoDicListBean.UserAgentDicMapBean getUserAgentDicMap() {
        return userAgentDicMap;
    }

    public static class UserAgentDicMapBean implements Serializable {
        /**
         * The getters return these lists as held, not copies, so a caller that changes one changes
         * the bean.
         */
        private ArrayList<UserInfoDicItemBean> inDustryList;
        private ArrayList<UserInfoDicItemBean> professionalList;
        private ArrayList<UserInfoDicItemBean> positionList;
        private ArrayList<UserInfoDicItemBean> eduList;
        private ArrayList<UserInfoDicItemBean> applayPlaceList;
        private ArrayList<UserInfoDicItemBean> graduateYearList;
        private ArrayList<UserInfoDicItemBean> employmentYearList;

        public ArrayList<UserInfoDicItemBean> getInDustryList() {
            return inDustryList;
        }

        public ArrayList<UserInfoDicItemBean> getProfessionalList() {
            return professionalList;
        }

        public ArrayList<UserInfoDicItemBean> getPositionList() {
            return positionList;
        }

        public ArrayList<UserInfoDicItemBean> getEduList() {
            return eduList;
        }

        public ArrayList<UserInfoDicItemBean> getApplayPlaceList() {
            return applayPlaceList;
        }

        public ArrayList<UserInfoDicItemBean> getGraduateYearList() {
            return graduateYearList;
        }

        public ArrayList<UserInfoDicItemBean> getEmploymentYearList() {
            return employmentYearList;
        }
    }
}
