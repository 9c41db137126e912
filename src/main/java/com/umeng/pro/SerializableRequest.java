/*
 * A serializable item tied to a ParentRef. The flag passed to the constructor and to setFlag is
 * accepted but not stored.
 */
package com.umeng.pro;

import java.io.Serializable;

public class SerializableRequest extends BaseItem implements Serializable {

    public SerializableRequest(ParentRef parentRef) {
        this(parentRef, true);
    }

    public SerializableRequest(ParentRef parentRef, boolean flag) {
        super(parentRef);
    }

    public void setFlag(boolean flag) {
    }
}
