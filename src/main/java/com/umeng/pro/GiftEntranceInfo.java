package com.umeng.pro;

import java.io.Serializable;

public class GiftEntranceInfo implements Serializable {

    /** The picture of the gift popup. */
    public String pic;

    /** The page the popup opens. */
    public String url;

    /** The picture of the gift popup. */
    public String getPic() {
        return pic;
    }

    /** The page the popup opens. */
    public String getUrl() {
        return url;
    }

}
