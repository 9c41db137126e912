/*
 * Pooled job that converts a stored value position to pixels and centers the viewport on it.
 * getInstance reuses a pooled object by overwriting all of its fields. run returns the job to the
 * pool when it finishes, so a job must not be touched after it runs.
 */
package com.umeng.pro;

import android.view.View;

public class MoveViewJob extends ChartViewJob {
    /**
     * The pool is seeded with a prototype whose fields are all null or zero. instantiate copies a
     * job's current fields.
     */
    private static RecyclePool<MoveViewJob> pool = RecyclePool.create(2, new MoveViewJob(null, 0.0F, 0.0F, null, null));

    static {
        pool.setReplenishPercentage(0.5F);
    }

    public MoveViewJob(ImageZoomMatrix viewPortHandler, float xValue, float yValue, PointTransformer trans, View v) {
        super(viewPortHandler, xValue, yValue, trans, v);
    }

    public static MoveViewJob getInstance(ImageZoomMatrix viewPortHandler, float xValue, float yValue, PointTransformer trans,  View v) {

        MoveViewJob result = pool.get();
        result.viewPortHandler = viewPortHandler;
        result.xValue = xValue;
        result.yValue = yValue;
        result.transformer = trans;
        result.view = v;

        return result;
    }

    @Override
    public void run() {
        float[] pts = this.pts;
        pts[0] = this.xValue;
        pts[1] = this.yValue;

        this.transformer.valuesToPixels(pts);
        this.viewPortHandler.centerViewPort(this.pts, this.view);
        recycle(this);
    }

    public static void recycle(MoveViewJob instance) {
        pool.recycle(instance);
    }

    @Override
    protected RecyclePool.PooledObject instantiate() {
        return new MoveViewJob(this.viewPortHandler, this.xValue, this.yValue, this.transformer, this.view);
    }
}
