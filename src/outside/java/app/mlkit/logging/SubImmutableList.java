/*
 * View over a window of a parent list: every index is shifted by startOffset and checked against
 * length before the call is passed on to the parent, and the parent's internal array is returned
 * directly.
 */
package app.mlkit.logging;

import views.ViewFinder;

// A range of another list that shares the parent's backing array.
public final class SubImmutableList extends BillResultFactory {
   public final transient int length;
   public final BillResultFactory parentList;
   public final transient int startOffset;

   public SubImmutableList(BillResultFactory parentList, int startOffset, int length) {
      this.parentList = parentList;
      this.startOffset = startOffset;
      this.length = length;
   }

   @Override
   public final int getEndOffset() {
      // Offsets add up through the parents: with a parent start of 4, a local start of 3 and a
      // length of 5, the end is 12.
      return this.parentList.getStartOffset() + this.startOffset + this.length;
   }

   @Override
   public final Object get(int index) {
      // The check uses this view's length, not the parent's, so index 5 fails when length is 5
      // even if the parent holds more elements.
      ViewFinder.checkElementIndex(index, this.length);
      return this.parentList.get(index + this.startOffset);
   }

   @Override
   public final int getStartOffset() {
      return this.parentList.getStartOffset() + this.startOffset;
   }

   @Override
   public final Object[] internalArray() {
      return this.parentList.internalArray();
   }

   @Override
   public final BillResultFactory subList(int fromIndex, int toIndex) {
      // Both bounds are checked against this view's length before they are shifted into the
      // parent's index range.
      ViewFinder.checkPositionIndexes(fromIndex, toIndex, this.length);
      int offset = this.startOffset;
      // The new sublist is built on the parent with shifted bounds, so views never nest:
      // subList(1, 3) on a view at offset 2 asks the parent for the range 3 to 5.
      return this.parentList.subList(fromIndex + offset, toIndex + offset);
   }

   @Override
   public final int size() {
      return this.length;
   }
}
