// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
// This class exists only in the stand-in: it is the concrete IDJIError its parts answer with.
package dji.v5.common.error;

public final class StandInError implements IDJIError {
    private final String errorType;
    private final String errorCode;
    private final String description;
    private final String hint;

    public StandInError(String errorType, String errorCode, String description, String hint) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.description = description;
        this.hint = hint;
    }

    @Override
    public String errorType() {
        return errorType;
    }

    @Override
    public String errorCode() {
        return errorCode;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String hint() {
        return hint;
    }

    @Override
    public String toString() {
        return "StandInError{type=" + errorType + ", code=" + errorCode + ", description=" + description
                + ", hint=" + hint + "}";
    }
}
