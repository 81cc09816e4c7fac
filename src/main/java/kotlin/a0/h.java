package kotlin.a0;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

// Base of c_2: turns a sequence into an Iterable or a List through kotlin.sequences.
class h {
   public static <T> Iterable<T> c(Sequence<? extends T> sequence) {
      return SequencesKt.asIterable(sequence);
   }

   public static <T> List<T> e(Sequence<? extends T> sequence) {
      return SequencesKt.toList(sequence);
   }
}
