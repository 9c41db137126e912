/*
 * Serializable message: a text, named string parameters, and a list of options, each an opt value
 * with a url.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MsgInfo implements Serializable {
    public List<MsgInfo.MsgOpt> msgopt;
    public String msg;
    public Map<String,String> msgparam;

    public static class MsgOpt implements Serializable {
        public String opt;
        public String url;
    }
}
