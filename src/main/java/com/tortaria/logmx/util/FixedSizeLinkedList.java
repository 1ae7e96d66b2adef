package com.tortaria.logmx.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Fixed-size linked list (FIFO model).<br/>
 * <br/>Automatically removes first element when reaching capacity.
 *
 * @param <E> Element type
 */
public final class FixedSizeLinkedList<E> extends LinkedList<E> {

	/* Fields */
	private final int capacity;			// Capacity of list, whatever initial size
	private int evictedCount = 0;		// Number of evicted elements FIFO model

	/**
	 * Constructor with specified capacity.
	 *
	 * @param capacity the capacity
	 */
	public FixedSizeLinkedList(final int capacity) {
		this.capacity = capacity;
	}
	
	/**
	 * Removes eldest elements when capacity is exceeded.
	 */
	private final void trimToCapacity() {
		final int excess = size() - capacity;
		if (excess > 0) {
			for (int i = 0; i < excess; i++) {
				this.removeFirst();
				++evictedCount;
			}
		}
	}
	
	/**
	 * Appends the specified element to the end of this list.
	 *
	 * @param e element to be appended to this list
	 * @return <tt>true</tt> (as specified by <tt>Collection.add</tt>)
	 */
	@Override
	public final synchronized boolean add(final E e) {
		super.add(e);
		trimToCapacity();
		return true;
	}
	
	/**
	 * Inserts the specified element at the beginning of this list.
	 *
	 * @param e element to be appended to this list
	 */
	@Override
	public final synchronized void addFirst(final E e) {
		super.addFirst(e);
		trimToCapacity();
	}
	
	/**
	 * Appends the specified element to the end of this list.
	 *
	 * @param e element to be appended to this list
	 */
	@Override
	public final synchronized void addLast(final E e) {
		super.addLast(e);
		trimToCapacity();
	}

	/**
	 * Not implemented: refuses all insertions not at end of list.
	 * @param index index at which the specified element is to be inserted
	 * @param element element to be Inserted
	 * @throws RuntimeException Always
	 */
	@Override
	public final void add(final int index, final E element) {
		throw new RuntimeException("Invalid call to \"add(int, E)\" in \"FixedSizeLinkedList\"");
	}

	/**
	 * Not implemented: refuses all insertions not at end of list.
	 * @param collection Collection whose elements are to be added to this list
	 * @return <code>true</code> if this list changed as a result of the call
	 * @throws RuntimeException Always
	 */
	@Override
	public final boolean addAll(final Collection<? extends E> collection) {
		throw new RuntimeException("Invalid call to \"addAll(Collection)\" in \"FixedSizeLinkedList\"");
	}

	/**
	 * Not implemented: refuses all insertions not at end of list.
	 * @param index index at which to insert the first element from the specified collection
	 * @param collection Collection whose elements are to be added to this list
	 * @return <code>true</code> if this list changed as a result of the call
	 * @throws RuntimeException Always
	 */
	@Override
	public final boolean addAll(final int index, final Collection<? extends E> collection) {
		throw new RuntimeException("Invalid call to \"addAll(int, Collection)\" in \"FixedSizeLinkedList\"");
	}
	
	/**
	 * Gets number of evicted elements in FIFO model.
	 *
	 * @return Number of elements evicted from list since creation
	 */
	public final int getEvictedCount() {
		return evictedCount;
	}

}
