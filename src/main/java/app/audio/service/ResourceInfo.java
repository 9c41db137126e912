/*
 * Holds a numeric id and a name; VideoParams refers to one through its nullable resource field.
 */
package app.audio.service;

public class ResourceInfo {
    public long id;
    public String name;
}
