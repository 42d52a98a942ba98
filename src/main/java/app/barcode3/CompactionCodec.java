/*
 * Turns runs of bytes, digit strings and text into base-900 codeword characters appended to a
 * StringBuilder. A static block builds reverse lookups for the two character tables, which
 * encodeText uses to pick sub-modes. Each encoder appends a header or switch values where its
 * logic calls for them. encodeText returns its final sub-mode so a caller can pass it back in on
 * the next text run.
 */
package app.barcode3;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CompactionCodec {
    public static final byte[] alphaTable = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58, 35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
    public static final byte[] punctTable = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58, 10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};
    /**
     * Both reverse lookups have 128 entries, so encodeText can only index characters below 128.
     */
    public static final byte[] alphaLookup = new byte[128];
    public static final byte[] punctLookup = new byte[128];
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    // Reverse lookups from a character to its index in each table
    static {
        byte[] lookup = alphaLookup;
        Arrays.fill(lookup, (byte)-1);
        byte[] table = alphaTable;
        int length = table.length;
        int punctIndex = 0;
        int alphaIndex = 0;

        byte[] punct;
        for (byte[] target = lookup; alphaIndex < length; ++alphaIndex) {
            byte code = table[alphaIndex];
            // Zero entries are skipped, so index positions holding 0 get no reverse mapping. If a
            // code repeated within one table, the later index would win.
            if (code > 0) {
                target[code] = (byte)alphaIndex;
            }
        }

        lookup = punctLookup;
        punct = lookup;
        Arrays.fill(lookup, (byte)-1);
        table = punctTable;
        length = table.length;

        for (lookup = punct; punctIndex < length; ++punctIndex) {
            byte code = table[punctIndex];
            if (code > 0) {
                lookup[code] = (byte)punctIndex;
            }
        }

    }



    /**
     * The header character depends on the run: count 1 at offset 0 gets the first form, a count
     * divisible by six such as 12 gets the second, and any other count such as 7 gets the third.
     * Bytes are always read from index 0 of input.
     */
    public static void encodeBytes(byte[] input, int count, int inputOffset, StringBuilder output) {
        if (count == 1 && inputOffset == 0) {
            output.append('\u0391');
        } else if (count % 6 == 0) {
            output.append('\u039c');
        } else {
            output.append('\u0385');
        }

        int i = 0;
        int end = count;
        char[] digits = new char[5];

        // Each group of six bytes becomes five base-900 codewords
        while(end - i >= 6) {
            long value = 0L;

            for(int k = 0; k < 6; ++k) {
                value = (value << 8) + (long)(input[i + k] & 255);
            }

            for(int k = 0; k < 5; ++k) {
                digits[k] = (char)((int)(value % 900L));
                value /= 900L;
            }

            // Digits are produced least significant first, so they are emitted in reverse. A group
            // whose only nonzero byte is a final 1 emits 0, 0, 0, 0, 1.
            for(int k = 4; k >= 0; --k) {
                output.append(digits[k]);
            }

            i += 6;
        }

        // Up to five leftover bytes are written as raw character values with no base-900
        // conversion.
        while(i < end) {
            output.append((char)(input[i] & 255));
            ++i;
        }

    }

    /**
     * Digits are handled in chunks of at most 44. A "1" is prefixed so leading zeros survive the
     * BigInteger conversion; "123" becomes 1123 = 1 * 900 + 223, emitted as 1, 223. Non-digit
     * input makes the BigInteger constructor throw NumberFormatException.
     */
    public static void encodeNumeric(int inputStart, int count, String input, StringBuilder output) {
        StringBuilder segment = new StringBuilder(count / 3 + 1);
        BigInteger divisor = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.valueOf(0L);
        int i = 0;

        int segLen;
        while(i < count) {
            segment.setLength(0);
            segLen = Math.min(44, count - i);
            String group = "1" + input.substring(inputStart + i, inputStart + i + segLen);
            BigInteger value = new BigInteger(group);

            // The do-while emits at least one digit even when the value is zero.
            do {
                segment.append((char)value.mod(divisor).intValue());
                value = value.divide(divisor);
            } while(!value.equals(zero));

            for(int k = segment.length(); --k >= 0; ) {
                output.append(segment.charAt(k));
            }
            i += segLen;
        }

    }

    /**
     * count must be at least 1, since the first character is read before the end check. Sub-modes
     * 0 and 1 map letters and space to 0..26 offsets, and sub-mode 2 uses the alpha lookup. Any
     * other sub-mode uses the punctuation lookup. Characters a sub-mode cannot hold either emit a
     * one-character shift followed by the value, or a switch value followed by a change of
     * sub-mode.
     */
    public static int encodeText(CharSequence input, int inputStart, int count, StringBuilder outputBuilder, int currentSubMode) {
        StringBuilder temp = new StringBuilder(count);
        int index = 0;

        byte[] punctTable = punctLookup;
        byte[] alphaTable = alphaLookup;
        int submode = currentSubMode;
        // A sub-mode switch continues without advancing, so the same character is encoded again in the new sub-mode
        while (true) {
            char ch = input.charAt(inputStart + index);

            switch (submode) {
                case 0:
                    if (isUpperAlpha(ch)) {
                        if (ch == (char) 32) {
                            temp.append('\u001a');
                        } else {
                            temp.append((char) (ch - 65));
                        }
                    } else if (isLowerAlpha(ch)) {
                        temp.append('\u001b');
                        submode = 1;
                        continue;
                    } else if (alphaTable[ch] != -1) {
                        temp.append('\u001c');
                        submode = 2;
                        continue;
                    } else {
                        temp.append('\u001d');
                        temp.append((char) punctTable[ch]);
                    }
                    break;
                case 1:
                    if (isLowerAlpha(ch)) {
                        if (ch == (char) 32) {
                            temp.append('\u001a');
                        } else {
                            temp.append((char) (ch - 97));
                        }
                    } else if (isUpperAlpha(ch)) {
                        // An upper-case letter inside sub-mode 1 is written as a one-off shift
                        // followed by its value, and the sub-mode stays lower case.
                        temp.append('\u001b');
                        temp.append((char) (ch - 65));
                    } else if (alphaTable[ch] != -1) {
                        temp.append('\u001c');
                        submode = 2;
                        continue;
                    } else {
                        temp.append('\u001d');
                        temp.append((char) punctTable[ch]);
                    }
                    break;
                case 2:
                    if (alphaTable[ch] != -1) {
                        temp.append((char) alphaTable[ch]);
                    } else if (isUpperAlpha(ch)) {
                        temp.append('\u001c');
                        submode = 0;
                        continue;
                    } else if (isLowerAlpha(ch)) {
                        temp.append('\u001b');
                        submode = 1;
                        continue;
                    } else if (inputStart + index + 1 < count && punctTable[input.charAt(inputStart + index + 1)] != -1) {
                        temp.append('\u0019');
                        submode = 3;
                        continue;
                    } else {
                        temp.append('\u001d');
                        temp.append((char) punctTable[ch]);
                    }
                    break;
                default:
                    if (punctTable[ch] != -1) {
                        temp.append((char) punctTable[ch]);
                        break;
                    } else {
                        // A character missing from the punctuation lookup drops back to sub-mode
                        // 0, where it is encoded again.
                        temp.append('\u001d');
                        submode = 0;
                        continue;
                    }
            }

            ++index;
            if (index >= count) {
                int tempLength = temp.length();
                char currentByte = 0;

                // Pairs of values combine as first * 30 + second. For values 1, 2, 3 the loop
                // emits 32 and keeps 3 pending.
                for(int i = 0; i < tempLength; ++i) {
                    if (i % 2 != 0) {
                        currentByte = (char)(temp.charAt(i) + currentByte * 30);
                        outputBuilder.append(currentByte);
                    } else {
                        currentByte = temp.charAt(i);
                    }
                }

                // An odd count pads the last value with 29, so the pending 3 becomes 3 * 30 + 29 =
                // 119.
                if (tempLength % 2 != 0) {
                    outputBuilder.append((char)(currentByte * 30 + 29));
                }

                return submode;
            }
        }
    }





    public static boolean isLowerAlpha(char c) {
        // Space counts as both lower and upper case, so it never forces a sub-mode switch between
        // sub-modes 0 and 1.
        return c == ' ' || c >= 'a' && c <= 'z';
    }

    public static boolean isUpperAlpha(char c) {
        return c == ' ' || c >= 'A' && c <= 'Z';
    }


}
