/*
 * The four possible account states, ending with UNKNOWN.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

public enum NetworkServiceAccountState {
    NOTPURCHASED,
    UNBOUND,
    BOUND,
    UNKNOWN
}
