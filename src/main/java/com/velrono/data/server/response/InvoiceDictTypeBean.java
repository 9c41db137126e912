/*
 * Serializable bean exposing two string lists, normal and other, through getters only, with no
 * setters.
 */
package com.velrono.data.server.response;

import java.io.Serializable;
import java.util.List;

public class InvoiceDictTypeBean implements Serializable {
    private List<String> normal;
    private List<String> other;

    public List<String> getNormal() {
        return normal;
    }

    public List<String> getOther() {
        return other;
    }
}
