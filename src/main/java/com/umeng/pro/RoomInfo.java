/*
 * Holds a room's name, numeric id and type in public fields of a class marked with the DataClass
 * annotation.
 */
package com.umeng.pro;

import java.util.Set;

import sg.bigo.opensdk.api.struct.DataClass;

@DataClass
public class RoomInfo {
    public String name;
    public long id;
    public int type;

    public RoomInfo(String name,long id,long uid,int type, Set<Long> uidSet){
        this.name = name;
        this.id = id;
        this.type = type;
    }
}
