/*
 * BaseRes subclass whose nested SignServicesEntranceInfo reports two boolean flags, a tip message
 * and an int signState, each with a getter.
 */
package com.velrono.data.server.order.entity;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class SignServicesEntranceInfoRes extends BaseRes {
    private SignServicesEntranceInfoRes.SignServicesEntranceInfo data;

    public SignServicesEntranceInfoRes.SignServicesEntranceInfo getData() {
        return data;
    }

    public static class SignServicesEntranceInfo implements Serializable {
        /**
         * Unset booleans read false, so isCanEntrance returns false unless the value was set to
         * true.
         */
        private boolean canEntrance;
        private boolean formType;
        private String tipMessage;
        /**
         * An unset signState reads 0, the same as a 0 that was actually set.
         */
        private int signState;

        public boolean isCanEntrance() {
            return canEntrance;
        }

        public boolean isFormType() {
            return formType;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        public int getSignState() {
            return signState;
        }
    }
}
