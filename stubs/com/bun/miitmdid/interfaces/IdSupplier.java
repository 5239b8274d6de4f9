// Stand-in for the MSA OAID SDK, the device's identifier service (not served by any registry here):
// the ids the device supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
