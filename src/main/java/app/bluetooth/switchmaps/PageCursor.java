/*
 * Tracks the last page loaded from a paged list: resolveIndex gives the page to request next, and
 * advance records that request once its items arrive.
 */
package app.bluetooth.switchmaps;

import java.util.List;

public final class PageCursor<T> {
	public final int pageSize;
	/**
	 * The value -1 means no page has loaded yet, so resolveIndex returns 0.
	 */
	public int position = -1;

	public PageCursor(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int resolveIndex(boolean reset) {
		return reset ? 0 : (position == -1 ? 0 : position + 1);
	}

	public final void advance(boolean reset, List<? extends T> items) {
		if (reset) {
			position = 0;
		} else if (items != null && !items.isEmpty()) {
			// 仅当本页返回了数据时才推进游标
			position = (position == -1) ? 0 : position + 1;
		}
	}

	public final int getPageSize() {
		return pageSize;
	}
}
