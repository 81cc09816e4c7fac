/*
 * Wraps a sequence so that its iterator can be obtained a single time; every later call throws
 * IllegalStateException.
 */
package kotlin.a0;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

// Sequence that hands out its iterator only once
public final class a<T> implements Sequence<T> {
   private final AtomicReference<Sequence<T>> sequence;

   @Override
   public Iterator<T> iterator() {
      // getAndSet(null) takes the sequence and clears it in one atomic step, so even concurrent
      // callers get it at most once between them.
      Sequence<T> current = this.sequence.getAndSet(null);
      if (current != null) {
         return current.iterator();
      } else {
         throw new IllegalStateException("This sequence can be consumed only once.");
      }
   }

   @SuppressWarnings("unchecked")
   public a(Sequence<? extends T> sequence) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      this.sequence = new AtomicReference<>((Sequence<T>) sequence);
   }
}
