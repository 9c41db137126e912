package com.lorlanex.android.platform.server.base;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the data objects read from the server or from the preferences.
 */
public abstract class BaseEntity implements IJsonable, Serializable {

    public boolean isValid() {
        return true;
    }

    /**
     * This object as JSON text.
     */
    public String writeJson() {
        return new Gson().toJson(this);
    }
}
