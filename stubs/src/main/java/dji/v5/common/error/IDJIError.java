// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.common.error;

/**
 * An error the SDK or the aircraft answers with.
 */
public interface IDJIError {
    /** Which part the error comes from. */
    String errorType();

    /** The error's code, compared by callers with DJIErrorCode names. */
    String errorCode();

    /** What went wrong, for people. */
    String description();

    /** What might help. */
    String hint();
}
