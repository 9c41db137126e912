// Stand-in for AndPermission (not served here): called with the permissions that were granted or denied.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
