package app.dialog.button;

/**
 * Marker interface for picker buttons.
 */
public interface PickerItem {
}
