/*
 * Serializable type with no fields or methods.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverDynamicPhoto implements Serializable {
}
