/*
 * Provides an immutable, index-based List built entirely on size() and get(int), which subclasses
 * supply. Searching, equality, hashing, copying and iteration are derived from those two calls,
 * and every mutator declared here throws UnsupportedOperationException. Sublists are views over
 * this list, and every empty list shares one static iterator.
 */
package app.deeplink;

import app.exec.CommonUtils;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends BaseImmutableCollection implements List, RandomAccess {
    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] target) {
        // Writes elements starting at slot 0 of target and returns how many were written; target
        // needs at least size() slots.
        int size = this.size();
        int index = 0;
        while(index < size) {
            target[index] = this.get(index);
            ++index;
        }

        return size;
    }

    @Override
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // Because indexOf rejects null, contains(null) is always false.
        return this.indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if(obj == this) {
            return true;
        }

        if(!(obj instanceof List)) {
            return false;
        }

        List list = (List) obj;
        int size = size();
        if(size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index, while other lists are walked with iterators;
        // the first unequal pair ends either path with false.
        if(list instanceof RandomAccess) {
            for(int i = 0; i < size; ++i) {
                Object obj1 = get(i);
                Object thisNext = list.get(i);
                // Elements match when they are identical or when this list's element equals the
                // other's, so null matches only null.
                if(obj1 == thisNext || (obj1 != null && obj1.equals(thisNext))) {
                    z = true;
                } else {
                    z = false;
                }

                if(!z) {
                    return false;
                }
            }
            return true;
        } else {
            Iterator thisNexts = listIterator(0);
            Iterator visit = list.iterator();
            do {
                if(!thisNexts.hasNext()) {
                    return !visit.hasNext();
                }
                Object obj1 = thisNexts.next();
                if(!visit.hasNext()) {
                    return false;
                }
                Object tmp = visit.next();
                z = obj1 == tmp || (obj1 != null && obj1.equals(tmp));
            } while(z);
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        CommonUtils.checkPositionIndexes(fromIndex, toIndex, this.size());
        int numberOfElements = toIndex - fromIndex;
        // Example on a 10-element list: subList(0, 10) returns this list, subList(3, 3) returns
        // the shared empty list, and subList(2, 5) returns a 3-element view starting at index 2.
        if(numberOfElements == this.size()) {
            return this;
        }

        if(numberOfElements == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new SubListView(this, fromIndex, numberOfElements);
    }

    @Override
    public final int indexOf(Object target) {
        if(target == null) {
            return -1;
        }
        int size = this.size();
        for(int index = 0; index < size; ++index) {
            if(target.equals(this.get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }


    @Override
    public final IndexedListIterator listIterator(int index) {
        int size = this.size();
        // index may equal size, which places the cursor after the last element.
        if(index >= 0 && index <= size) {
            // Every empty list returns the same shared iterator, whatever its index.
            if(this.isEmpty()) {
                return EMPTY_LIST_ITERATOR;
            }

            return new IndexedListIterator(this, index);
        }

        throw new IndexOutOfBoundsException(CommonUtils.badPositionIndex(index, size, "index"));
    }

    @Override
    public final int lastIndexOf(Object target) {
        int index;
        if(target == null) {
            return -1;
        } else {
            for(index = this.size() - 1; index >= 0; --index) {
                if(target.equals(this.get(index))) {
                    return index;
                }
            }
            return -1;
        }
    }

    @Override
    public final int hashCode() {
        int size = this.size();
        int hash = 1;
        int index;
        for(index = 0; index < size; ++index) {
            // Uses List's 31-based formula for non-null elements; for the single element "a" the
            // result is 31 * 1 + 97 = 128. A null element would throw here.
            hash = hash * 31 + this.get(index).hashCode();
        }

        return hash;
    }

    public static final IndexedListIterator EMPTY_LIST_ITERATOR = new IndexedListIterator(ArrayImmutableList.EMPTY, 0);
}
