package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;

public class SCUserDealInstructRes extends BaseRes {
    public DealInstruct data;

    public static class DealInstruct implements Serializable {
        /**
         * The guide the study centre recommends: 2 pin a course, 3 hide a course.
         */
        public int recommendType;
    }
}
