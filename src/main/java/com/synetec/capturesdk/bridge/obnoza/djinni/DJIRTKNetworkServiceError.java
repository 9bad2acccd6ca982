/*
 * Immutable value that pairs an error message with an error code. It does not override equals or
 * hashCode, so two instances with equal fields still compare unequal and hash by identity.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.Nonnull;

public final class DJIRTKNetworkServiceError {

    final String mMessage;

    final DJIRTKNetworkServiceErrorCode mCode;

    public DJIRTKNetworkServiceError(
            @Nonnull String Message,
            @Nonnull DJIRTKNetworkServiceErrorCode Code) {
        this.mMessage = Message;
        this.mCode = Code;
    }

    @Nonnull
    public String getMessage() {
        return mMessage;
    }

    @Nonnull
    public DJIRTKNetworkServiceErrorCode getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "DJIRTKNetworkServiceError{" +
                "mMessage=" + mMessage + "," +
                "mCode=" + mCode +
                "}";
    }
}
