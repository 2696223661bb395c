/*
 * Holds a label's name, title and weight, all set by the constructor, plus an extra string that
 * stays null until setExtra.
 */
package app.item;

public final class LabelItem {
    public String extra;
    public String title;
    public String name;
    public float weight;

    public LabelItem(String name, float weight, String title){
        this.title = title;
        this.name = name;
        this.weight = weight;
    }
    public String getExtra() {
        return this.extra;
    }

    public String getTitle() {
        return this.title;
    }

    public float getWeight() {
        return this.weight;
    }

    public String getName() {
        return this.name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
