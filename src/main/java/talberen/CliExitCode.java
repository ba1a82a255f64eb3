/*
 * Lists the exit codes a command-line client can return, each paired with its message text.
 * Success is 0 and errors are negative: -1x for command and timeout problems, -2x for device and
 * reservation problems, and -100 as the general fallback. Two find overloads turn an integer or an
 * exception back into a constant.
 */
package talberen;

import com.experitest.cloudserver.api.CleanupPeriodOverlappingException;
import com.experitest.cloudserver.api.MaxReservationTimeExceededException;
import com.experitest.cloudserver.api.NotEnoughTokensException;
import com.experitest.cloudserver.api.ReservationTimeOverlappingException;

public enum CliExitCode {
    SUCCESS(0, "done."),
    ERR_INVALID_COMMAND(-10, "error: invalid command."),
    ERR_TIMEOUT(-11, "error: operation timeout."),
    ERR_DEVICE_NOT_FOUND(-20, "error: device was not found."),
    ERR_DEVICE_NOT_RESERVED_FOR_CURRENT_USER(-21, "error: device is not reserved for current user."),
    ERR_DURATION_OUT_OF_RANGE(-22, "error: reservation duration is not valid."),
    ERR_START_DEBUG_WITH_APPIUM(-23, "error: start debug with appium failed."),
    ERR_USER_NOT_LOGGEDIN(-24, "error: user is not logged in to cloud."),
    ERR_RESERVATION_TIME_OVERLAPPING(-25, "error: reservation time overlapping"),
    ERR_RESERVATION_DURATION_EXCEEDS_MAXIMUM(-26, "error: reservation duration exceeds maximum allowed"),
    ERR_NOT_ENOUGH_TOKENS(-27, "error: not enough tokens"),
    ERR_CLEANUP_PERIOD_OVERLAPPING(-28, "error: cleanup period overlapping"),
    ERR_OPERATION_FAILED(-100, "error: operation failed, please see logs.");

    private final int mValue;
    private final String mDesc;

    CliExitCode(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }

    public final int getCode() {
        return this.mValue;
    }

    public final String getDescription() {
        return mDesc;
    }

    /**
     * Printing or concatenating a constant gives its message, e.g. ERR_TIMEOUT prints as "error:
     * operation timeout." rather than its name.
     */
    public String toString() {
        return getDescription();
    }

    /**
     * Linear scan over values(). An unknown number such as 5 matches nothing and yields
     * ERR_INVALID_COMMAND, so this overload never returns null.
     */
    public static CliExitCode find(int value) {
        for (CliExitCode code : values())
            if (code.getCode() == value)
                return code;
        return ERR_INVALID_COMMAND;

    }

    /**
     * Returns null for null input, then tests the four reservation exception types in order.
     * instanceof also matches subclasses of those types. Any other exception, such as an
     * IOException, maps to ERR_OPERATION_FAILED.
     */
    public static CliExitCode find(Exception exception) {
        if (exception == null)
            return null;
        if (exception instanceof MaxReservationTimeExceededException)
            return ERR_RESERVATION_DURATION_EXCEEDS_MAXIMUM;
        if (exception instanceof NotEnoughTokensException)
            return ERR_NOT_ENOUGH_TOKENS;
        if (exception instanceof CleanupPeriodOverlappingException)
            return ERR_CLEANUP_PERIOD_OVERLAPPING;
        if (exception instanceof ReservationTimeOverlappingException) {
            return ERR_RESERVATION_TIME_OVERLAPPING;
        }
        return ERR_OPERATION_FAILED;
    }
}
