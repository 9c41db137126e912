/*
 * Server reply whose data holds a title and a tips string, both public, Serializable and possibly
 * null.
 */
package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;

public class SCWelcomeTipsRes extends BaseRes {
    public WelcomeTips data;

    public static class WelcomeTips implements Serializable {
        public String title;
        public String tips;
    }
}
