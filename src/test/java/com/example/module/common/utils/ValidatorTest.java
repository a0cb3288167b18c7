/*
 * Checks Validator's format checks, with one or two accepted inputs and a couple of refused ones
 * for each.
 */
package com.example.module.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorTest {

    @Test
    public void email() {
        assertTrue(Validator.isEmail("li.ming@learning.example"));
        // Refused: no domain after the at sign, and a space in the local part.
        assertFalse(Validator.isEmail("li.ming@"));
        assertFalse(Validator.isEmail("li ming@learning.example"));
    }

    @Test
    public void mobile() {
        assertTrue(Validator.isMobile("13812345678"));
        // An 11-digit number starting 13 passes; one starting 12, or a ten-digit number, fails.
        assertFalse(Validator.isMobile("12812345678"));
        assertFalse(Validator.isMobile("1381234567"));
    }

    @Test
    public void idCard() {
        // Both the 18-character form (here ending in X) and the 15-digit form pass; a final Y, or
        // 16 characters, fails.
        assertTrue(Validator.isIDCard("11010519491231002X"));
        assertTrue(Validator.isIDCard("110105491231002"));
        assertFalse(Validator.isIDCard("11010519491231002Y"));
        assertFalse(Validator.isIDCard("1101051949123100"));
    }
}
