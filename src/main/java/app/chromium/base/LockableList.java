/*
 * A deduplicating list that tolerates removal while it is being iterated. Each iterator locks the
 * list when created and unlocks it when exhausted. A removal while locked nulls the slot and marks
 * the list dirty. The last unlock then compacts the nulls away. count tracks live items, while
 * rawSize also includes the pending null slots.
 */
package app.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LockableList<E> implements Iterable<E> {
	public int lockCount, count;

	public boolean dirty;

	public final List<E> items;

    public LockableList() {
        items = new ArrayList<E>();
    }

	@Override
	public Iterator<E> iterator() {
		return new ItemIterator();
	}

	public class ItemIterator implements Iterator<E> {
		public int index, end;

		public boolean done;

		public ItemIterator() {
            LockableList.lockFor(LockableList.this);
			// end is fixed at creation, so items added during iteration are not visited.
			this.end = LockableList.sizeOf(LockableList.this);
		}

		@Override
		public boolean hasNext() {
			int i = index;
			// Skips null slots without moving index, so hasNext can be called repeatedly; reaching
			// end releases the lock.
			while (i < end && LockableList.getAt(LockableList.this, i) == null) {
				++i;
			}
			if (i < end) {
				return true;
			}
			finish();
			return false;
		}

		@Override
		public E next() {
			while (index < end && LockableList.getAt(LockableList.this, index) == null) {
				++index;
			}
			if (index >= end) {
				finish();
				throw new NoSuchElementException();
			}
			return (E) LockableList.getAt(LockableList.this, index++);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * done prevents a double unlock when both hasNext and next reach the end.
		 */
		public final void finish() {
			if (!done) {
				done = true;
                LockableList.unlockFor(LockableList.this);
			}
		}
	}

	/**
	 * Adds the item to the list if, and only if, the item hasn't already been added.
	 * @return Indicates whether the item has been added (i.e. false => the item was already in
	 *         the list).
	 */
    public boolean add(E item) {
		if (item == null || items.contains(item)) {
			return false;
		}
		items.add(item);
		++count;
		return true;
	}

    public final int rawSize() {
		return items.size();
	}

    public final void compact() {
		for (int i = items.size() - 1; i >= 0; --i) {
			if (items.get(i) == null) {
				items.remove(i);
			}
		}
	}

	public final E getRaw(int i) {
		return items.get(i);
	}

    public boolean contains(E item) {
		return items.contains(item);
	}

    public final void lock() {
		++lockCount;
	}

	public boolean remove2(E item) {
		if (item == null) {
			return false;
		}
		// Here be O(n)... at some point we may want a quicker way of removing items.
		int index = items.indexOf(item);
		if (index == -1) {
			return false;
		}
		if (lockCount == 0) {
			items.remove(index);
		} else {
			dirty = true;
			// Nulling instead of removing keeps indices stable for live iterators; removing the
			// 2nd of 3 items under a lock leaves rawSize 3 and size 2.
			items.set(index, null);
		}
		--count;
		return true;
	}

	public final void unlock() {
		// Only the outermost unlock compacts; nested unlocks just decrement.
		if (--lockCount > 0) {
			return;
		}
		if (!dirty) {
			return;
		}
		dirty = false;
		compact();
	}

    public int size() {
		return count;
	}

    public static void lockFor(LockableList list) {
        list.lock();
    }
    public static void unlockFor(LockableList list) {
        list.unlock();
    }
    public static int sizeOf(LockableList list) {
        return list.rawSize();
    }
    public static Object getAt(LockableList list, int index) {
        return list.getRaw(index);
    }
}
