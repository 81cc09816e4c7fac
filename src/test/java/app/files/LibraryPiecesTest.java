/*
 * JUnit tests for FileDirItem ordering under each sorting flag, AlphanumComparator's natural
 * order, a once-only sequence made from an iterator, and what the token result builder keeps.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.files.common.helpers.AlphanumComparator;
import com.google.firebase.installations.m.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.a0.c_2;
import kotlin.sequences.Sequence;

import org.junit.Test;

public class LibraryPiecesTest {

    private static String sorted(int flags) {
        // Sorting is set on the companion, so it holds for every later sort until set again; each
        // call sets it before sorting.
        FileDirItem.Companion.setSorting(flags);
        List<FileDirItem> items = new ArrayList<>(Arrays.asList(
                new FileDirItem("/p/File1.png", "File1.png", false, 0, 300, 300),
                new FileDirItem("/p/zdir", "zdir", true, 2, 0, 0),
                new FileDirItem("/p/file10.txt", "file10.txt", false, 0, 100, 200),
                new FileDirItem("/p/adir", "adir", true, 1, 0, 0),
                new FileDirItem("/p/file2.jpg", "file2.jpg", false, 0, 200, 100)));
        Collections.sort(items);
        return items.stream().map(FileDirItem::getName).collect(Collectors.joining(" "));
    }

    @Test
    public void sortsDirectoriesFirstThenByFlag() {
        // Directories lead in every expected order; flag 1 with 0x8000 differs from flag 1 alone
        // only by putting file2.jpg before file10.txt.
        assertEquals("adir zdir File1.png file10.txt file2.jpg", sorted(1));
        assertEquals("adir zdir File1.png file2.jpg file10.txt", sorted(1 | 0x8000));
        assertEquals("zdir adir file10.txt file2.jpg File1.png", sorted(4));
        assertEquals("zdir adir file2.jpg file10.txt File1.png", sorted(2));
        assertEquals("adir zdir file2.jpg File1.png file10.txt", sorted(0));
        assertEquals("zdir adir file10.txt file2.jpg File1.png", sorted(1 | 0x8000 | 0x400));
    }

    @Test
    public void alphanumComparesDigitRunsByNumber() {
        AlphanumComparator comparator = new AlphanumComparator();
        // img9b against img10a: the text runs tie, then 9 has fewer digits than 10, so it sorts
        // first before the letters are reached.
        assertTrue(comparator.compare("img9b", "img10a") < 0);
        // Twenty and twenty-one digit runs, past the range of a long, still compare by length.
        assertTrue(comparator.compare("a99999999999999999999", "a100000000000000000000") < 0);
        assertTrue(comparator.compare("a007", "a10") < 0);
        // file runs out first; the tail lengths 0 and 1 give a negative result.
        assertTrue(comparator.compare("file", "file1") < 0);
        assertTrue(comparator.compare("b1", "a2") > 0);
        assertEquals(0, comparator.compare("x12y", "x12y"));
    }

    @Test
    public void sequenceFromIteratorIsConsumedOnce() {
        Sequence<String> once = c_2.a(Arrays.asList("a", "b").iterator());
        // e drains the sequence into a list, the one read it allows.
        assertEquals(Arrays.asList("a", "b"), c_2.e(once));
        try {
            c_2.c(once).iterator();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("This sequence can be consumed only once.", expected.getMessage());
        }
    }

    @Test
    public void tokenResultKeepsWhatWasSet() {
        f token = f.a().c("tok").b(f.b_2.AUTH_ERROR).a();
        assertEquals("tok", token.c());
        assertEquals(f.b_2.AUTH_ERROR, token.b());
        // The long was never set, so it reads 0.
        assertEquals(0L, token.d());
        assertEquals(3600L, f.a().d(3600L).a().d());
    }
}
