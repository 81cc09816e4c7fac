/*
 * a presents an iterator as a Sequence and passes it through b, which wraps any sequence in the
 * single-use a class unless it already is one, so wrappers are never stacked.
 */
package kotlin.a0;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class f extends e {
   public static <T> Sequence<T> a(Iterator<? extends T> $this$asSequence) {
      Intrinsics.checkNotNullParameter($this$asSequence, "$this$asSequence");
      return b(new Sequence<T>() {
         @Override
         @SuppressWarnings("unchecked")
         public Iterator<T> iterator() {
            // The same iterator is returned every time, so a second pass would find it used up;
            // the wrapper from b makes that second request throw instead.
            return (Iterator<T>) $this$asSequence;
         }
      });
   }

   @SuppressWarnings("unchecked")
   public static final <T> Sequence<T> b(Sequence<? extends T> $this$constrainOnce) {
      Intrinsics.checkNotNullParameter($this$constrainOnce, "$this$constrainOnce");
      return !($this$constrainOnce instanceof a) ? new a<>($this$constrainOnce) : (Sequence<T>) $this$constrainOnce;
   }
}
