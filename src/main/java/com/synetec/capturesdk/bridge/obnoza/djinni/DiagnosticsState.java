/*
 * Immutable pair of Diagnostic values named From and To, with equals, hashCode and toString
 * defined over both.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class DiagnosticsState {

    final Diagnostic mFrom;

    final Diagnostic mTo;

    public DiagnosticsState(
            @Nonnull Diagnostic From,
            @Nonnull Diagnostic To) {
        this.mFrom = From;
        this.mTo = To;
    }

    @Nonnull
    public Diagnostic getFrom() {
        return mFrom;
    }

    @Nonnull
    public Diagnostic getTo() {
        return mTo;
    }

    @Override
    public boolean equals(@CheckForNull Object other) {
        if (other instanceof DiagnosticsState) {
            DiagnosticsState o = (DiagnosticsState) other;
            // Delegates to Diagnostic.equals for each side, so two states are equal when From
            // matches From and To matches To field by field.
            return this.mFrom.equals(o.mFrom) &&
                    this.mTo.equals(o.mTo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int __hash = 17;
        // Same 17/31 fold over the two Diagnostic hashes, matching the fields equals compares.
        __hash = __hash * 31 + mFrom.hashCode();
        __hash = __hash * 31 + mTo.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "DiagnosticsState{" +
                "mFrom=" + mFrom + "," +
                "mTo=" + mTo +
                "}";
    }
}
