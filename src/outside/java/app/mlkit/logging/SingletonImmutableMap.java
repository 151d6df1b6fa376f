/*
 * Read-only map holding exactly one entry in a two-slot array. Keys, values and entries are all
 * views over that same array.
 */
package app.mlkit.logging;

import common.ReadOnlyMap;

public final class SingletonImmutableMap extends ReadOnlyMap {
    // Key at index 0, value at index 1.
    public final transient Object[] entries;

    public SingletonImmutableMap(Object[] objArr) {
        // The 2 passed up is kept as given.
        super(2);
        this.entries = objArr;
    }

    @Override
    public final ArrayBackedList createValues() {
        // Values and keys are built from the same array, with 1 as the first argument here and 0
        // for keys, matching the value and key slots.
        return new ArrayBackedList(1, 1, this.entries);
    }

    @Override
    public final ArrayEntrySet createEntrySet() {
        return new ArrayEntrySet(this, this.entries, 1);
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        // A null key, or any key not equal to the stored one, gives null. The stored key's equals
        // decides the match.
        return (obj != null && this.entries[0].equals(obj)) ? this.entries[1] : null;
    }

    @Override
    public final ListKeySet createKeySet() {
        return new ListKeySet(this, new ArrayBackedList(0, 1, this.entries));
    }

    @Override // java.util.Map
    public final int size() {
        return 1;
    }
}
