/*
 * Response type exposing a single authority flag only through a read-only getter.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CheckAuthorityRes extends BaseRes {
    private boolean authority;

    public boolean isAuthority() {
        return authority;
    }
}
