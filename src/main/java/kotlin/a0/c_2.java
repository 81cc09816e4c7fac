/*
 * Static entry points: a turns an iterator into a single-use sequence through f.a, while c and e
 * pass straight to h's methods of the same names.
 */
package kotlin.a0;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class c_2 extends h {
   public static <T> Sequence<T> a(Iterator<? extends T> iterator) {
      return f.a(iterator);
   }

   public static <T> Iterable<T> c(Sequence<? extends T> sequence) {
      return h.c(sequence);
   }

   public static <T> List<T> e(Sequence<? extends T> sequence) {
      return h.e(sequence);
   }
}
