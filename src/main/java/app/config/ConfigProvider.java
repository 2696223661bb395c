/*
 * Holds one static ConfigStore, which is null until setProvider is called.
 */
package app.config;

public class ConfigProvider {
    public static ConfigStore provider;

    public static ConfigStore getProvider() {
        return provider;
    }

    public static void setProvider(ConfigStore p) {
        provider = p;
    }
}
