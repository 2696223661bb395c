/*
 * Keeps up to capacity elements in a fixed array, and add never rejects: once full, each new
 * element overwrites the oldest. head indexes the oldest live element, tail the newest, and the
 * live elements run from head for size slots, wrapping modulo capacity. Mutating methods bump
 * modCount, which RingBufferIterator compares with its own snapshot. removeAll and retainAll
 * remove through that iterator, so their removals shift array contents in place.
 */
package com.baidu.netdisk.upload.transmitter.ratecaculator.queue;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 * 实现 一个具有 容量为capacity 的循环队列(环形的FIFO)
 */
public final class RingBufferQueue<E> implements Queue<E> {
	private Object [] elements;	//用数组实现底层
	private int capacity;
	private int head;
	private int tail;
	private int size;
	private int modCount;
	
	public RingBufferQueue() {
		super();
		// Capacity is fixed at 100, and the array never grows.
		capacity = 100 ;
		elements = new Object[capacity];
		head = 0;
		// Java's remainder keeps the sign of the dividend, so tail starts at -1 and the first add
		// lands at index 0.
		tail = (head-1)%capacity;
		size = 0;
	}

	public boolean add(E object) {
		modCount ++;
		tail = (tail + 1) % capacity; 
		elements[tail] = object;		
		size = (size+1)>capacity? capacity: (size+1);
		// head is derived from tail and size. After three adds, tail is 2 and size is 3, so head =
		// (2+1+100-3)%100 = 0. When full with tail 99, the next add writes index 0 and size stays
		// 100, so head = (0+1+100-100)%100 = 1, dropping the old oldest element.
		head = (tail+1+capacity-size)%capacity;	
		//让指针的游标保持在数组内循环
		
		return true;
	}

	public boolean addAll(Collection<? extends E> collection) {
		Iterator<? extends E> iterator = collection.iterator();
		while (iterator.hasNext()) {
			add(iterator.next());
		}
		return true;
	}

	/**
	 * head, tail and the slots are left as they are. The next add sets size to 1, which makes head
	 * equal the new tail.
	 */
	public void clear() {
		modCount ++;
		size = 0;
	}

	/**
	 * Scans only the live range head..head+size-1.
	 */
	public boolean contains(Object obj) {
		if(obj == null){
			for(int i = 0, idx = head; i < size; i++, idx = (idx+1)%capacity){
				Object o = elements[idx];
				if(o==null){
					return true;
				}
			}
		}else{
			for(int i = 0, idx = head; i < size; i++, idx = (idx+1)%capacity){
				Object o = elements[idx];
				if(obj.equals(o)){
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean containsAll(Collection<?> collection) {
		if(collection.size()>size){
			return false;
		}
		Iterator<?> iterator = collection.iterator();
		while (iterator.hasNext()) {
			if (!contains(iterator.next())) {
				return false;
			}
		}
		return true;
	}

	public E element() {
		if (size == 0) {
			throw new NoSuchElementException();
		}
		return (E) elements[head];
	}

	public boolean isEmpty() {
		return (size==0);
	}

	public Iterator<E> iterator() {
		return new RingBufferIterator();
	}

	public boolean offer(E object) {
		return add(object);
	}

	public E peek() {
		if(size==0){
			return null;
		}else{
			return (E) elements[head];
		}
	}

	public E poll() {
		modCount++;
		if(size == 0){
			return null;
		}else{
			E object = (E) elements[head];
			head = (head+1)%capacity; 
			size--;
			return object;
		}
		
	}

	public E remove() {
		modCount++;
		if(size==0){
			throw new NoSuchElementException();
		}else{
			E object = (E) elements[head];
			head = (head+1)%capacity;
			size--;
			return object;
		}

	}

	
   
	/**
	 * Finds the first match at offset i from head. If its index is at or after head, the i
	 * elements before it shift one slot forward and head advances. Otherwise the match sits past
	 * the wrap, so later elements shift back one slot and tail retreats. Example: head 98 with
	 * slots 98, 99, 0, 1; removing offset 2 (index 0) copies slot 1 to 0 and moves tail from 1 to
	 * 0.
	 */
	public boolean remove(Object obj) {
		modCount++;
		int i = 0;
		int idx = head;
		if (obj == null) {
            for (i=0; i<size; i++) {
            	if (elements[idx] == null) {
            		if(idx >= head){
            			System.arraycopy(elements, head, elements, (head+1)%capacity, i);
            			head = (head+1)%capacity;
            		}else{
            			System.arraycopy(elements, idx + 1, elements, idx, size - i - 1);
            			tail = (tail-1)%capacity;
            		}
            		size--;
            		return true;
            	}
            	idx = (idx+1)%capacity;
            }
		}else{
			while (i<size) {
                if (obj.equals(elements[idx])) {
                	if(idx >= head){
                		System.arraycopy(elements, head, elements, (head+1)%capacity, i);
            			head = (head+1)%capacity;
            		}else{
            			System.arraycopy(elements, idx + 1, elements, idx, size - i - 1);
            			tail = (tail-1)%capacity;
            		}
                    size--;
                    return true;
                }
                i++;
                idx = (idx+1)%capacity;
            }
        }
        return false;
	}


	public boolean removeAll(Collection<?> collection) {
		Iterator<E> iterator = iterator();
		int changes = 0;
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (collection.contains(o)) {
				iterator.remove();
				changes++;
			}
		}

		// Removals through the iterator do not touch modCount, so the count is added only after
		// the loop; adding it during the loop would make the iterator's check fail.
		modCount += changes;
		return changes != 0;
	}

	public boolean retainAll(Collection<?> collection) {
		Iterator<E> iterator = iterator();
		int changes = 0;
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if (!collection.contains(o)) {
				iterator.remove();
				changes++;
			}
		}

		modCount += changes;
		return changes != 0;
	}

	public int size() {
		return size;
	}

	public Object[] toArray() {
        Object[] result = new Object[size];
        for (int i = 0, idx = head; i < size; i++,idx=(idx+1)%capacity) {
            result[i] = elements[idx];
        }
        return result;
	}

	public <T> T[] toArray(T[] array) {
        if (array.length < size) {
        	// An array that is too small is replaced by a new one of the same component type and
        	// exact size; the caller's array is then not filled.
        	array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        
        for (int i = 0, idx = head; i < size; i++, idx=(idx+1)%capacity){
			array[i] = (T) (elements[idx]);
		}
        // In a larger array, the slot just after the last element is set to null, as the
        // Collection contract asks.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
	}
	
	public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append('[');

        for (int i = 0,idx=head; i < size; i++,idx=(idx+1)%capacity) {
            if (i != 0) {
                buffer.append(',');
                buffer.append(' ');
            }
            if(idx >=0 && idx < elements.length){
                buffer.append(elements[idx]);
            }
        }
        buffer.append(']');
        return buffer.toString();
    }

	public final class RingBufferIterator implements Iterator<E> {
		
		public int expectedModCount;
        /**
         * index is the offset from head of the next element to return; lastReturned is the offset
         * last returned, or -1 when none is pending.
         */
        public int index = 0;
        public int lastReturned = -1;

        private RingBufferIterator() {
            super();
            this.expectedModCount = modCount;

        }
		
		private void checkForComodification() {
	         if (modCount != expectedModCount) {
	            throw new ConcurrentModificationException();
	         }
	    }


        public boolean hasNext() {
            // Compares with the live size, so removals through this iterator, which shrink size,
            // keep the loop bounded.
            return index != size();
        }

        public E next() {
        	checkForComodification();
        	
        	
            Object result = elements[(head + index) % capacity];

            lastReturned = index++;
            return (E) result;
        }


        public void remove() {

        	if (lastReturned== -1) {
        		throw new IllegalStateException();
        	}
        	checkForComodification();
        	
        	// Uses the same two shift cases as remove(Object). In both cases the element after the
        	// removed one ends up at offset lastReturned, which is why index steps back by one.
        	int idx = (head + lastReturned) % capacity;
        	if(idx >= head){
        		System.arraycopy(elements, head, elements, (head+1)%capacity, lastReturned);
    			head = (head+1)%capacity;
    		}else{
    			System.arraycopy(elements, idx + 1, elements, idx, size - lastReturned - 1);
    			tail = (tail-1)%capacity;
    		}
        	
        	size--;
        	if (lastReturned < index) {
                index--;
            }
            // Resetting to -1 makes a second remove without an intervening next throw
            // IllegalStateException.
            lastReturned = -1;
            
        }

	}

}
