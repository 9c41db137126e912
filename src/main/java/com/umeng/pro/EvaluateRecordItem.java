package com.umeng.pro;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;

/**
 * One assessment of the CSPro assessment centre.
 */
public class EvaluateRecordItem implements AdapterItem {
    public CSProEvaluateRecordBean record;

    @Override
    public int type() {
        return R.layout.layout_item_cs_pro_evaluate_test;
    }
}
