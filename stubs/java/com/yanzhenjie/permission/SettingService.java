// Stand-in for AndPermission (not served here): the choice offered after a permission is refused for good.
package com.yanzhenjie.permission;

public interface SettingService {

    /** Opens the app's system settings page, where the permission can be granted. */
    void execute();

    /** The user declined to go to the settings page. */
    void cancel();
}
