/*
 * Fixed-capacity stack of reusable objects. release pushes onto the top while space remains,
 * acquire pops the most recently released object, and releaseAll pushes a leading run of an array.
 * No locking is done, so shared use across threads needs outside synchronization.
 */
package com.umeng.pro;

class ObjectPool<T> implements Pool<T>
{
    private final Object[] pool;
    private int size;

    ObjectPool(int paramInt)
    {
        // A capacity of zero or less is rejected, so the array always has at least one slot.
        if (paramInt <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[paramInt];
    }

    @Override
    public T acquire()
    {
        if (this.size > 0)
        {
            int i = this.size - 1;
            Object localObject = this.pool[i];
            // Clears the slot so the pool holds no reference to a handed-out object. An empty pool
            // returns null, and the caller must create a new object.
            this.pool[i] = null;
            this.size -= 1;

            return (T)localObject;
        }
        return null;
    }

    @Override
    public boolean release(T paramT)
    {
        boolean bool = false;
        // When the pool is full, the object is not stored and false is returned. There is no
        // duplicate check, so releasing the same object twice stores it twice.
        if (this.size < this.pool.length)
        {
            this.pool[this.size] = paramT;
            this.size += 1;

            bool = true;
        }
        return bool;
    }

    @Override
    public void releaseAll(T[] paramArrayOfT, int paramInt)
    {
        // The count is clamped to the array length, so a count of 5 with a 3-element array
        // releases 3. Elements beyond the free capacity are dropped without any signal.
        if (paramInt > paramArrayOfT.length) {
            paramInt = paramArrayOfT.length;
        }
        for (int j = 0; j < paramInt; j++)
        {
            Object localObject = paramArrayOfT[j];
            if (this.size < this.pool.length)
            {
                this.pool[this.size] = localObject;
                this.size += 1;
            }
        }
    }
}
