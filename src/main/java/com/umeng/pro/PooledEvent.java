package com.umeng.pro;

public class PooledEvent {

    /**
     * There is no reset here, so a reused instance keeps its previous type, key and value until
     * they are overwritten.
     */
    public static BasePool<PooledEvent> POOL = new SynchronizedPool<PooledEvent>(64);

    public int type;
    public String key;
    public String value;
}
