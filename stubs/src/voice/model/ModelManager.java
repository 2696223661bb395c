/* STAND-IN of the vendor speech SDK (not served): the native model store; no model is ever downloaded here, so none is found. */
package voice.model;

import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;

public class ModelManager {
    public static void init() {
    }

    public static ModelResRoot getModelRes(ModelPreference preference) {
        return null;
    }
}
