/*
 * Describes an optional capability by whether it is supported and by a label.
 */
package app.feature;

import androidx.annotation.NonNull;

public interface Feature {
    /**
     * 是否支持
     *
     * @return boolean
     */
    @NonNull boolean isSupported();

    @NonNull
    String getLabel();

}
