package com.syronix.export;

/**
 * Reports one of three migration outcomes: success, failure with a message, or ignored.
 */
public interface IMigrateAssetsCallback {
    /**
     * success callback
     */
    void onSuccess();

    /**
     * failure callback
     */
    void onFailure(String errorMsg);

    /**
     * ignore migrate resource
     */
    void ignore();
}
