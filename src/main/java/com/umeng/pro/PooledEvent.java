/*
 * Reusable event holder: acquire from POOL and release back; the pool keeps at most 64, with
 * synchronized access.
 */
package com.umeng.pro;

import androidx.core.util.Pools;

public class PooledEvent {

    public static Pools.Pool<PooledEvent> POOL = new Pools.SynchronizedPool<PooledEvent>(64);

    public int type;
    public String key;
    public String value;
}
