/*
 * Response type whose data field holds a list of HotKeyword entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.HotKeyword;
import java.util.List;

public class SearchHotKeywordRes extends BaseRes {
    public List<HotKeyword> data;
}
