package com.velrono.data.server.entity;

import java.io.Serializable;

public class RegisterResult implements Serializable {

    // TODO generated
    public static String getMessage(int arg0) {
        return null;
    }
}
