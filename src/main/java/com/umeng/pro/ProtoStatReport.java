/*
 * Holds request statistics for one client: a header of uid, version code, network type and an
 * int-packed IP, plus a list of per-URI counters. The data can be rendered in two ways. toMap
 * flattens everything into string pairs and hand-builds a JSON-style array string for the URI list
 * under the "proto" key. toString builds a multi-line readable dump and decodes the IP through
 * NetworkUtils4. Callers fill the public fields and protoList directly before calling either
 * method.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtoStatReport {

    public long uid;

    public int clientVersionCode;

    public byte netType;

    /**
     * Client IP packed into an int; toString turns it back into text via
     * NetworkUtils4.intToIpString, while toMap emits the raw int.
     */
    public int clientIp;

    /**
     * Starts as an empty list, so toMap yields "[]" under "proto" when nothing was added.
     */
    public List<UriStat> protoList = new ArrayList<>();

    /**
     * Counters for one URI: a request total, four response-count buckets A to D and four matching
     * time values stored as shorts.
     */
    public static class UriStat {

        public int uri;

        public int reqCount;

        public int resCountDistA;

        public int resCountDistB;

        public int resCountDistC;

        public int resCountDistD;

        public short timeDistA;

        public short timeDistB;

        public short timeDistC;

        public short timeDistD;

        public UriStat(int uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            return "uri:" + uri + ",reqCnt:" + reqCount + ",resCntDist:(" +
                    resCountDistA + "|" + resCountDistB + "|" + resCountDistC + "|" + resCountDistD +
                    "),timeDist:(" +
                    timeDistA + "|" + timeDistB + "|" + timeDistC + "|" + timeDistD + ")";
        }
    }


    /**
     * Every value becomes a decimal string; netType is a byte, so it prints as a signed number in
     * the range -128 to 127.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(this.uid));
        map.put("clientVersionCode", String.valueOf(this.clientVersionCode));
        map.put("netType", String.valueOf(this.netType));
        map.put("clientIp", String.valueOf(clientIp));
        List<ProtoStatReport.UriStat> protoList = this.protoList;
        StringBuilder reportProto = new StringBuilder();
        reportProto.append("[");
        // Each entry becomes an object whose numbers are all written as quoted strings, and whose
        // keys differ from the field names: reqCount is written as countTotal and timeDistA as
        // avgTimeDistA.
        for (int i = 0; i < protoList.size(); i++) {
            reportProto.append("{");
            reportProto.append("\"uri\":\"" + protoList.get(i).uri + "\",");
            reportProto.append("\"countTotal\":\"" + protoList.get(i).reqCount + "\",");
            reportProto.append("\"countDistA\":\"" + protoList.get(i).resCountDistA + "\",");
            reportProto.append("\"countDistB\":\"" + protoList.get(i).resCountDistB + "\",");
            reportProto.append("\"countDistC\":\"" + protoList.get(i).resCountDistC + "\",");
            reportProto.append("\"countDistD\":\"" + protoList.get(i).resCountDistD + "\",");
            reportProto.append("\"avgTimeDistA\":\"" + protoList.get(i).timeDistA + "\",");
            reportProto.append("\"avgTimeDistB\":\"" + protoList.get(i).timeDistB + "\",");
            reportProto.append("\"avgTimeDistC\":\"" + protoList.get(i).timeDistC + "\",");
            reportProto.append("\"avgTimeDistD\":\"" + protoList.get(i).timeDistD + "\"");

            // A comma follows every object except the last; for example, two entries give
            // [{...},{...}] with no trailing comma.
            if (i == protoList.size() - 1) {
                reportProto.append("}");
            } else {
                reportProto.append("},");
            }
        }
        reportProto.append("]");
        map.put("proto", reportProto.toString());
        return map;
    }

    @Override
    public String toString() {
        // Unlike toMap, this leaves out uid and clientVersionCode; each proto line shows the uri
        // in parentheses and then UriStat.toString, which repeats the uri.
        StringBuilder sb = new StringBuilder("------ PProtoStatReport ------");
        sb.append("\nnetType:");
        sb.append(netType);
        sb.append("\nclientIp:");
        sb.append(NetworkUtils4.intToIpString(clientIp));
        sb.append("\n-- proto list --");
        for (UriStat uriStat : protoList) {
            sb.append("\n");
            sb.append("  ");
            sb.append("(" + uriStat.uri + ")");
            sb.append(" -> ");
            sb.append(uriStat);
        }
        return sb.toString();
    }
}
