/*
 * Hands out one shared java.util.Random, created once when the class loads.
 */
package com.zalsavel.ce.mobile.common.util;

import java.util.Random;

public class RandomHolder {

    private static final Random random = new Random();

    public static Random getRandom() {
        return random;
    }
}
