/*
 * Holds a payment result's status and info text; only status 1 counts as successful.
 */
package com.cs.crazyschool.bean;

public class PayResult {

    public int status;
    public String info;

    public boolean isSuccessful(){
        return status == 1;
    }
}
