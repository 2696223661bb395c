/*
 * Holds two nullable Boolean flags, both null until assigned.
 */
package liveeventbus.config;

public class BusSettings {
    public Boolean logEnabled = null;
    public Boolean autoClear = null;
}
