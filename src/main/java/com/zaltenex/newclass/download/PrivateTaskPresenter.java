/*
 * Marker type for the private task presenter; it declares no methods.
 */
package com.zaltenex.newclass.download;

public interface PrivateTaskPresenter {
}
