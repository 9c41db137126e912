/*
 * Lazily creates one shared instance through double-checked locking on a volatile field. That
 * instance owns a single UserApiImpl, which getStore returns.
 */
package com.umeng.pro;

public class ServiceLocator {
    private static volatile ServiceLocator instance = null;
    private UserApi store = new UserApiImpl();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public UserApi getStore() {
        return this.store;
    }
}
