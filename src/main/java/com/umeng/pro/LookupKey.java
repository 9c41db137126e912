/*
 * Key that pairs a target object with a LookupOwner, plus an index and a volatile active flag.
 * Equality uses target identity and owner equality only, so index and active never affect map
 * lookups.
 */
package com.umeng.pro;

final class LookupKey {
    final Object target;
    final LookupOwner owner;
    final int index;
    volatile boolean active;

    LookupKey(Object target, LookupOwner owner, int index) {
        this.target = target;
        this.owner = owner;
        this.index = index;
        this.active = true;
    }

    public boolean equals(Object objForComecRequest) {
        if (!(objForComecRequest instanceof LookupKey)) return false;
        LookupKey that = (LookupKey) objForComecRequest;
        return this.target == that.target && this.owner.equals(that.owner);
    }

    public int hashCode() {
        // Combines the target's hashCode with the owner key's hashCode; a null target or owner key
        // throws NullPointerException.
        return this.target.hashCode() + this.owner.key.hashCode();
    }
}
