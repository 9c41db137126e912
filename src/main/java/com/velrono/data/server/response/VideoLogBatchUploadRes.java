/*
 * Response type whose data field holds a list of Integer values.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class VideoLogBatchUploadRes extends BaseRes {
    public List<Integer> data;
}
