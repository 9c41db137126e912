/*
 * Holds one province entry as a string id and a name.
 */
package com.cs.crazyschool.bean;

public class Province {

    public String id;
    public String name;
}
