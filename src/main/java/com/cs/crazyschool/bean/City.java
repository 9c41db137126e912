/*
 * Plain holder of a city's id, name and province strings.
 */
package com.cs.crazyschool.bean;

public class City {
        public String id;
        public String name;
        public String province;
}
