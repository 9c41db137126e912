/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.velrono.data.server.response;

import java.io.Serializable;

public class RecentTask implements Serializable {
}
