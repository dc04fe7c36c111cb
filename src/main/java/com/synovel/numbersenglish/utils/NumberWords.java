package com.synovel.numbersenglish.utils;

/**
 * Writes whole numbers from 0 to 2147483647 in English words: lower case, single spaces, tens and
 * units joined by a hyphen and no "and", so 105 is "one hundred five".
 */
public class NumberWords {
    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};
    /**
     * Four scales cover every int, since 2147483647 has four groups of three digits.
     */
    private static final String[] SCALES = {"", " thousand", " million", " billion"};

    /**
     * A negative number skips the loop and returns an empty string.
     */
    public static String convertToWords(int number) {
        // Zero needs its own case because the loop writes nothing for it.
        if (number == 0) {
            return UNITS[0];
        }
        String words = "";
        // Each group of three digits is written on its own and followed by its scale word. Empty
        // groups, such as the thousands of 1000000, are left out.
        for (int scale = 0; number > 0; scale++, number /= 1000) {
            if (number % 1000 > 0) {
                // For 1009, group 9 gives "nine", then group 1 gives "one thousand" in front; trim
                // drops the space left after the last group.
                words = (groupToWords(number % 1000) + SCALES[scale] + " " + words).trim();
            }
        }
        return words;
    }

    private static String groupToWords(int group) {
        // The space after "hundred" is trimmed at the end when the rest is zero, as in 100.
        String words = group >= 100 ? UNITS[group / 100] + " hundred " : "";
        group %= 100;
        if (group >= 20) {
            // 47 gives "forty-seven", while 40 gives "forty" with no hyphen.
            words += TENS[group / 10] + (group % 10 > 0 ? "-" + UNITS[group % 10] : "");
        } else if (group > 0) {
            words += UNITS[group];
        }
        return words.trim();
    }
}
