package app.feature;

import androidx.annotation.NonNull;

/**
 * Receives one Feature per call. The argument is declared non-null.
 */
public interface FeatureListener {
    /**
     * 功能描述
     *
     * @param feature 功能
     */
    void onFeature(@NonNull Feature feature);
}
