/*
 * Carries one selected flag, false until setSelect is called.
 */
package app.model;

public class SelectableItem {

    private boolean isSelect;

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
