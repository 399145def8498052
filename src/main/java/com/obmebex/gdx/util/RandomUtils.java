/*
 * Random values and list operations, all drawn from one shared java.util.Random.
 */
package com.obmebex.gdx.util;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Random numbers and picks.
 */
public class RandomUtils {

    private static final Random random = new Random();

    /**
     * @return 0 to max - 1
     */
    public static int randomInt(int max) {
        return random.nextInt(max);
    }

    /**
     * @return min to max - 1
     */
    public static int randomInt(int min, int max) {
        return randomInt(min, max, false);
    }

    /**
     * @return min to max, max included when inclusive is true
     */
    public static int randomInt(int min, int max, boolean inclusive) {
        // Adds 1 to the span when inclusive: randomInt(3, 6, true) is 3 + nextInt(4), so 3 to 6. A
        // span of 0 or less makes nextInt throw IllegalArgumentException, e.g. randomInt(5, 5).
        return min + random.nextInt(max - min + (inclusive ? 1 : 0));
    }

    /**
     * @return min (included) to max (excluded)
     */
    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static <T> T randomElement(List<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(random.nextInt(list.size()));
    }

    public static <T> void shuffle(List<T> list) {
        Collections.shuffle(list, random);
    }
}
