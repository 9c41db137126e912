/*
 * Marker type shared by the discover home pages; it declares no methods.
 */
package com.zaltenex.newclass.discover.home;

public interface DiscoverTabFragment {
}
