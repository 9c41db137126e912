/*
 * Server response whose data field carries one paper's content, beside what BaseRes holds.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.PaperContent;

public class PaperContentRes extends BaseRes {
    public PaperContent data;
}
