package com.zendeto.androidlelibrary.ble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Bounded blocking queue that drops its oldest item when a new one is added while full.
 * @param <Integer> Type of the queued items
 */
public class RecentItemQueue<Integer> extends ArrayBlockingQueue<Integer> {
    /**
     * Integer here is the class's type parameter, not java.lang.Integer.
     */
    private int capacity;
    public RecentItemQueue(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    /**
     * Snapshot in descending natural order, so items must be Comparable; empty when the queue is
     * empty.
     */
    public synchronized List<Integer> toSortedList(){
        List<Integer> sortedList = new ArrayList<>();
        if(super.size() > 0) {
            Iterator<Integer> iterator = super.iterator();
            while(iterator.hasNext()){
                sortedList.add(iterator.next());
            }
            Collections.sort(sortedList, Collections.reverseOrder());
        }
        return sortedList;
    }

    /**
     * When full, the oldest item is dropped first, so add never fails for lack of space.
     */
    @Override
    public synchronized boolean add(Integer item){
        while (!super.offer(item)) {
            super.poll();
        }
        return true;
    }
}
