/*
 * Holds a tag string in text, which only the constructor assigns.
 */
package app.tags;

public final class TagHolder {

	public TagHolder(String tag) {
		this.text = tag;
	}

    public final String text;

    public final void setText(String tag) {

    }

    public final void setTag(String tag) {

    }
}
