package com.umeng.pro;

/**
 * Holds no state; it offers only the static register call.
 */
public class RouterInitializer2 {

    // Registers the account service implementation under the key "account".
    public static void register() {
        com.sankuai.waimai.router.service.ServiceLoader.put(AccountService.class, "account", com.lorlanex.android.account.AccountServiceImpl.class, true);
    }
}
