package com.umeng.pro;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;

/**
 * One step of a parcel's route. first and last mark the ends of the time line; sameState marks a
 * step whose state equals the step before it, so the state is not repeated.
 */
public class DeliveryTraceItem implements AdapterItem {
    private BuyOrderDeliveryNo100 trace;
    private boolean first;
    private boolean last;
    private boolean sameState;

    public BuyOrderDeliveryNo100 getTrace() {
        return trace;
    }

    public void setTrace(BuyOrderDeliveryNo100 trace) {
        this.trace = trace;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isSameState() {
        return sameState;
    }

    public void setSameState(boolean sameState) {
        this.sameState = sameState;
    }

    @Override
    public int type() {
        return DeliveryLayoutProvider.detailLayoutId;
    }
}
