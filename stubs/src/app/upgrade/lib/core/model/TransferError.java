/* STAND-IN for the error of the vendor firmware upgrade library (not served). */
package app.upgrade.lib.core.model;

public class TransferError {
    private final String reason;

    public TransferError(String reason) {
        this.reason = reason;
    }

    public String describe() {
        return reason;
    }

    public int getErrorType() {
        return 0;
    }

    public int getBoardError() {
        return 0;
    }

    public String getMessage() {
        return reason;
    }
}
