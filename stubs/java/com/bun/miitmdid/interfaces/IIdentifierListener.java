// Stand-in for the MSA OAID SDK (not served here): told whether the device supports OAID, with the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
