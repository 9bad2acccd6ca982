// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

/** How serious a diagnostic reported by the aircraft is. */
public enum WarningLevel {
    NORMAL,
    NOTICE,
    CAUTION,
    WARNING,
    SERIOUS_WARNING,
    UNKNOWN
}
