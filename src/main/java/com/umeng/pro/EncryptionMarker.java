/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.umeng.pro;

public interface EncryptionMarker {
}
