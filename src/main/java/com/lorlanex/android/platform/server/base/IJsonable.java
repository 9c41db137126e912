package com.lorlanex.android.platform.server.base;

/**
 * Marks a type that is read from and written to JSON.
 */
public interface IJsonable {
}
