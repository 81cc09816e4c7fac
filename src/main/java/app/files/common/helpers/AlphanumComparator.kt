package app.files.common.helpers

/**
 * Natural order: runs of digits compare by the number they make ("file2" before "file10"), other
 * runs as text. Numbers are compared by their digits, so any length works.
 */
class AlphanumComparator : Comparator<String> {

    override fun compare(a: String, b: String): Int {
        var i = 0
        var j = 0
        while (i < a.length && j < b.length) {
            val chunkA = chunk(a, i)
            val chunkB = chunk(b, j)
            i += chunkA.length
            j += chunkB.length
            val res = if (chunkA[0].isDigit() && chunkB[0].isDigit()) {
                val numberA = chunkA.trimStart('0')
                val numberB = chunkB.trimStart('0')
                if (numberA.length != numberB.length) numberA.length - numberB.length else numberA.compareTo(numberB)
            } else {
                chunkA.compareTo(chunkB)
            }
            if (res != 0) {
                return res
            }
        }
        // the one that ran out first is a prefix of the other and sorts first
        return (a.length - i) - (b.length - j)
    }

    private fun chunk(text: String, start: Int): String {
        val digits = text[start].isDigit()
        var end = start
        while (end < text.length && text[end].isDigit() == digits) {
            end++
        }
        return text.substring(start, end)
    }
}
