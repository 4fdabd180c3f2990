package com.lorvomex.insurance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text rules that the quote, order and form screens rest on.
 */
public class FormatRulesTest {

    @Test
    public void coverAmountsOfTenThousandOrMoreAreShownInWan() {
        assertEquals("50万", CommonUtil.formatWan("500000"));
        assertEquals("1.5万", CommonUtil.formatWan("15000"));
        assertEquals("9999", CommonUtil.formatWan("9999"));
        assertEquals("国产", CommonUtil.formatWan("国产"));
    }

    @Test
    public void premiumsCountOnlyWhenTheyAreNumbersAboveZero() {
        assertTrue(CommonUtil.isPositiveNumber("12.50"));
        assertFalse(CommonUtil.isPositiveNumber("0.00"));
        assertFalse(CommonUtil.isPositiveNumber("-1"));
        assertFalse(CommonUtil.isPositiveNumber("null"));
        assertTrue(CommonUtil.isZero("0.00"));
        assertFalse(CommonUtil.isZero(""));
    }

    @Test
    public void photoFilesAreToldApartByTheirBaseName() {
        assertEquals("center_avatar_photo", CommonUtil.getFileNameFromPath("/a/b/center_avatar_photo.jpg"));
        assertEquals("", CommonUtil.getFileNameFromPath("/a.b/file"));
        assertEquals("", CommonUtil.getFileNameFromPath(null));
    }

    @Test
    public void phoneNumbersAreElevenCharactersStartingWithOne() {
        assertTrue(CommonUtil.isMobileNumber("13800000000"));
        assertFalse(CommonUtil.isMobileNumber("23800000000"));
        assertFalse(CommonUtil.isMobileNumber("1380000000"));
    }

    @Test
    public void eachInstalmentIsTheBusinessPremiumDividedAndRoundedHalfUp() {
        assertEquals("0.13", DecimalUtil.divide("1", "8", 2));
        assertEquals("583.33", DecimalUtil.divide("3500", "6", 2));
    }

    @Test
    public void instalmentDatesTurnFromChineseToIsoDates() throws Exception {
        assertEquals("2027-02-15", DateFormatUtil.toIsoDate("2027年02月15日"));
        assertEquals("02", DateFormatUtil.formatMonth(DateFormatUtil.parseChineseDate("2027年02月15日")));
        assertEquals("15", DateFormatUtil.formatDay(DateFormatUtil.parseIsoDate("2027-02-15")));
    }
}
