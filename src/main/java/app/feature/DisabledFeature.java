/*
 * Feature implementation whose isSupported always returns false and whose label is a constant.
 */
package app.feature;

import androidx.annotation.NonNull;

public class DisabledFeature implements Feature {
    @NonNull
    @Override
    public boolean isSupported() {
        return false;
    }

    @NonNull
    @Override

    public String getLabel() {
        return "";
    }
}
