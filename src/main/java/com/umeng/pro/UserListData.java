package com.umeng.pro;

import java.util.List;

/**
 * The assistants a consultation can be held with, as the consultation dialog lists them.
 */
public class UserListData {
    private final List<ConsultationItem> users;

    public UserListData(List<ConsultationItem> users) {
        this.users = users;
    }

    public List<ConsultationItem> a() {
        return users;
    }
}
