/*
 * Event carrying a map of string parameters, held as the reference passed in.
 */
package com.umeng.pro;

import java.util.Map;

public class MapEvent extends EmptyMarker2 {

    public Map<String, String> params;

    public MapEvent(Map<String,String> params) {
        super();
        this.params = params;
    }


}
