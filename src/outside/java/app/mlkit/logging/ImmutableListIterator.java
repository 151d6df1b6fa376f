/*
 * Iterator over a BillResultFactory that starts at a given index and fetches each element from the
 * list by position.
 */
package app.mlkit.logging;

public final class ImmutableListIterator extends CardType {
   public final BillResultFactory list;

   public ImmutableListIterator(BillResultFactory list, int index) {
      super(list.size(), index);
      this.list = list;
   }

   @Override
   public final Object elementAt(int index) {
      return this.list.get(index);
   }
}
