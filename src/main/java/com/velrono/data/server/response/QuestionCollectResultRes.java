/*
 * Response type whose data maps Long keys to Boolean values.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.HashMap;

public class QuestionCollectResultRes extends BaseRes {
    public HashMap<Long,Boolean> data;
}
