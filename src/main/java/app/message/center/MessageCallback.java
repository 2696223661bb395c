/*
 * Receives notices when a message item is removed, selected or updated.
 */
package app.message.center;

public interface MessageCallback {

	void onItemRemoved(MessageItem item);

	void onItemSelected(MessageItem item);

	void onItemUpdated(MessageItem item);
}
