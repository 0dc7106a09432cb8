/*
 * Keeps key/value pairs in a doubly linked list in insertion order, with linear lookup by equals,
 * appending at the tail, and unlinking on removal. Every iterator it hands out is registered in a
 * weak map. remove tells each live iterator about the node before unlinking it, so the iterator
 * can step past that node and keep going. Iterators run head to tail, tail to head, or forward
 * with removal support; the head holds the eldest entry and the tail the newest.
 */
package com.bytedance.bdtracker;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Both are null when the map is empty and the same node when it holds one entry.
     */
    private Node<K, V> head;
    private Node<K, V> tail;
    // live iterators, told about removals so they can skip removed nodes
    private WeakHashMap<RemovalListener<K, V>, Boolean>
            iterators = new WeakHashMap<>();
    private int count = 0;

    /**
     * Walks from the head calling equals on each stored key, returning null when nothing matches.
     */
    protected Node<K, V> getEntry(K k) {
        Node<K, V> currentNode = head;
        while (currentNode != null && !currentNode.key.equals(k)) {
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    /**
     * Appends without checking for an existing key; putIfAbsent does that check before calling
     * here.
     */
    protected Node<K, V> addEntry(@NonNull K k, @NonNull V v) {
        Node newNode = new Node(k, v);
        count++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
            return newNode;
        }
        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    interface RemovalListener<K, V> {
        void onNodeRemoved(@NonNull Node<K, V> node);
    }

    /**
     * An existing key keeps its old value, which is returned; null means the pair was added.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        } else {
            addEntry(key, v);
            return null;
        }
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * Registered so that later removals reach it.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail,
                head);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IterableLinkedMap)) {
            return false;
        }

        IterableLinkedMap map = (IterableLinkedMap) o;
        // Sizes are compared first, then entries pairwise in list order, so the same pairs in a
        // different order are unequal.
        if (size() != map.size()) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public V remove(@NonNull K k) {
        Node<K, V> node = getEntry(k);
        if (node == null) {
            return null;
        }
        count--;
        // Listeners are told while the node still has its prev and next links, which they use to
        // move past it; unlinking first would strand them.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(node);
            }
        }

        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // The removed node's links are cleared only after every listener has run.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Runs head to tail even though nextOf returns prev, because advancing uses prevOf, which
     * returns next.
     */
    static class AscendingIterator<K, V> extends CursorIterator<K, V> {

        AscendingIterator(Node<K, V> head, Node<K, V> tail) {
            super(head, tail);
        }

        @Override
        Node<K, V> nextOf(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> prevOf(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Starts at the tail and advances with prevOf, which returns prev, so it runs tail to head.
     */
    private static class DescendingIterator<K, V> extends CursorIterator<K, V> {

        DescendingIterator(Node<K, V> newest, Node<K, V> eldest) {
            super(newest, eldest);
        }

        @Override
        Node<K, V> nextOf(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> prevOf(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * next is the node to return next and end is the last node to return; advance gives null once
     * next reaches end.
     */
    private abstract static class CursorIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            RemovalListener<K, V> {
        Node<K, V> next;
        Node<K, V> end;

        CursorIterator(Node<K, V> newest, Node<K, V> eldest) {
            end = eldest;
            next = newest;
        }

        abstract Node<K, V> nextOf(Node<K, V> node);

        abstract Node<K, V> prevOf(Node<K, V> node);

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // The removed node is both the next and the last one, so nothing is left to return.
            if (end == node && node == next) {
                end = null;
                next = null;
            }

            // The last node moves one step back toward the start. Iterating A, B, C ascending and
            // removing C makes B the end.
            if (end == node) {
                end = nextOf(end);
            }

            // Iterating A, B, C ascending with next at B, removing B gives advance() = B.next = C.
            if (next == node) {
                next = advance();
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = next;
            next = advance();
            return result;
        }

        private Node<K, V> advance() {
            // An end cleared by the single-node case also stops iteration here.
            if (next == end || end == null) {
                return null;
            }
            return prevOf(next);
        }
    }

    /**
     * current is the node last returned; beforeFirst means the next call starts at head.
     */
    private class ForwardRemovalIterator implements Iterator<Map.Entry<K, V>>,
            RemovalListener<K, V> {
        private Node<K, V> current;
        private boolean beforeFirst = true;

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // Stepping back keeps the following next() right. With A and B returned, removing B
            // sets current to A, and next() gives A.next, which is C after unlinking. Removing the
            // head sets beforeFirst, so next() restarts at the new head.
            if (node == current) {
                current = current.prev;
                beforeFirst = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeFirst) {
                beforeFirst = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

    }

    public ForwardRemovalIterator iteratorWithRemoval() {
        ForwardRemovalIterator iterator = new ForwardRemovalIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Entries compare equal when both key and value are equal, and their value cannot be replaced.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }

            Node node = (Node) o;
            return key.equals(node.key) && value.equals(node.value);
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            // Renders an entry as key=value; toString of the map joins these as [k1=v1, k2=v2].
            return key + "=" + value;
        }
    }
}
