package com.umeng.pro;

/**
 * Groups two ObjectPools built with 256 and a 32-entry PoolItem array.
 */
public class ResourcePool {

    Cache<CacheValue> valuePool = new ObjectPool<CacheValue>(256);
    Cache<PoolItem> itemPool = new ObjectPool<PoolItem>(256);
    PoolItem[] slots = new PoolItem[32];

}
