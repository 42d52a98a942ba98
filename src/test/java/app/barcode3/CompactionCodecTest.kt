package app.barcode3

import org.junit.Assert.assertEquals
import org.junit.Test

/** PDF417 text compaction: digits go through the mixed table, other marks through punctuation. */
class CompactionCodecTest {

    private fun encode(text: String): Pair<String, Int> {
        val out = StringBuilder()
        val submode = CompactionCodec.encodeText(text, 0, text.length, out, 0)
        return out.toString() to submode
    }

    @Test
    fun digitsAndPunctuationAreEncodedThroughTheirTables() {
        // "a1": latch to lower (27), 'a' (0), latch to mixed (28), '1' (1): 27*30+0, 28*30+1.
        assertEquals(String(charArrayOf(810.toChar(), 841.toChar())) to 2, encode("a1"))
        // "A@": 'A' (0), shift to punctuation (29), '@' (3), padded with 29: 0*30+29, 3*30+29.
        assertEquals(String(charArrayOf(29.toChar(), 119.toChar())) to 0, encode("A@"))
    }
}
