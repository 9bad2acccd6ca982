/*
 * Immutable diagnostic value made of an error code, a description and a warning level. equals,
 * hashCode and toString all use those three fields, so instances work as keys in hash-based
 * collections.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class Diagnostic {

    final DiagnosticsError mErrorCode;

    final String mDescription;

    final HealthManagerWarningLevel mWarningLevel;

    public Diagnostic(
            @Nonnull DiagnosticsError ErrorCode,
            @Nonnull String Description,
            @Nonnull HealthManagerWarningLevel WarningLevel) {
        this.mErrorCode = ErrorCode;
        this.mDescription = Description;
        this.mWarningLevel = WarningLevel;
    }

    @Nonnull
    public DiagnosticsError getErrorCode() {
        return mErrorCode;
    }

    @Nonnull
    public String getDescription() {
        return mDescription;
    }

    @Nonnull
    public HealthManagerWarningLevel getWarningLevel() {
        return mWarningLevel;
    }

    @Override
    public boolean equals(@CheckForNull Object other) {
        if (other instanceof Diagnostic) {
            Diagnostic o = (Diagnostic) other;
            // Enum fields are compared with ==, which works because each constant is a single
            // instance. The description uses equals and relies on it being non-null, as annotated.
            return this.mErrorCode == o.mErrorCode &&
                    this.mDescription.equals(o.mDescription) &&
                    this.mWarningLevel == o.mWarningLevel;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in the three field hashes as ((17*31 + code)*31 + description)*31 + level, letting
        // int overflow wrap. It uses the same fields as equals, so equal diagnostics hash equally.
        // Enum hashCode is identity-based, so the result can differ between JVM runs and should
        // not be persisted.
        int __hash = 17;
        __hash = __hash * 31 + mErrorCode.hashCode();
        __hash = __hash * 31 + mDescription.hashCode();
        __hash = __hash * 31 + mWarningLevel.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "Diagnostic{" +
                "mErrorCode=" + mErrorCode + "," +
                "mDescription=" + mDescription + "," +
                "mWarningLevel=" + mWarningLevel +
                "}";
    }
}
