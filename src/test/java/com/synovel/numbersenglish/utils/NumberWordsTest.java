/*
 * Checks NumberWords.convertToWords on plain JUnit, without Robolectric: the words below twenty,
 * hyphenated tens, hundreds with no "and", empty groups left out and the largest int.
 */
package com.synovel.numbersenglish.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberWordsTest {

    @Test
    public void numbersBelowAHundred() {
        assertEquals("zero", NumberWords.convertToWords(0));
        assertEquals("seven", NumberWords.convertToWords(7));
        assertEquals("thirteen", NumberWords.convertToWords(13));
        assertEquals("nineteen", NumberWords.convertToWords(19));
        assertEquals("twenty", NumberWords.convertToWords(20));
        assertEquals("twenty-one", NumberWords.convertToWords(21));
        assertEquals("ninety-nine", NumberWords.convertToWords(99));
    }

    @Test
    public void hundredsAndScaleWords() {
        assertEquals("one hundred", NumberWords.convertToWords(100));
        assertEquals("one hundred five", NumberWords.convertToWords(105));
        assertEquals("nine hundred twelve", NumberWords.convertToWords(912));
        // Groups 1 | 009: "one" plus " thousand", then "nine", with no hundreds word for the zero.
        assertEquals("one thousand nine", NumberWords.convertToWords(1009));
        // The thousands and units groups are both zero and leave no words.
        assertEquals("one million", NumberWords.convertToWords(1000000));
        assertEquals("two billion ten", NumberWords.convertToWords(2000000010));
        // Groups 2 | 147 | 483 | 647, one for each scale word up to billion.
        assertEquals("two billion one hundred forty-seven million four hundred eighty-three thousand six hundred forty-seven",
                NumberWords.convertToWords(Integer.MAX_VALUE));
    }
}
