/*
 * Reuses the publish permission interceptor and only replaces the two messages shown when the
 * check fails or is denied.
 */
package com.zaltenex.newclass.discover.util;

public class ForwardPermissionHandler extends PublishPermissionHandler {
    @Override
    protected String getLoadFailMessage() {
        return "获取转发权限失败";
    }

    @Override
    protected String getNoPermissionMessage() {
        return "无转发权限";
    }
}
