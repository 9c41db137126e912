package com.umeng.pro;

import java.util.List;

/**
 * Empty yh; subclasses override only the callbacks they need.
 */
public class zh implements yh {
    @Override
    public void a(List<iq> messages) {
    }

    @Override
    public void a(iq message) {
    }

    @Override
    public void b(iq message) {
    }

    @Override
    public void a(boolean connected) {
    }
}
