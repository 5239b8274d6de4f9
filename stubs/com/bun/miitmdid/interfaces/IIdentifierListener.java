// Stand-in for the MSA OAID SDK, the device's identifier service (not served by any registry here):
// the answer to MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
