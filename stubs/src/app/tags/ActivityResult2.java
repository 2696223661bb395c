/* STAND-IN of the activity-result library's result (not served). */
package app.tags;

import android.content.Intent;

public class ActivityResult2 {
    private int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult2(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult2(int requestCode, int resultCode, Intent data) {
        this(resultCode, data);
        this.requestCode = requestCode;
    }

    public int getRequestCode() { return requestCode; }

    public int getResultCode() { return resultCode; }

    public Intent getData() { return data; }
}
