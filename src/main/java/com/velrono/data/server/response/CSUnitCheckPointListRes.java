/*
 * BaseRes subclass whose data is a list of the nested CheckPointPhaseUnitList.PhaseUnitTask type.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;

import java.util.List;

public class CSUnitCheckPointListRes extends BaseRes {
    public List<CheckPointPhaseUnitList.PhaseUnitTask> data;
}
