package core.union.iot.ui.floatwindow.config;

/** Size and placement of a float window. */
public class ParamsConfig {
    public int width;
    public int height;
    public int gravity;
    public int x;
    public int y;
}
