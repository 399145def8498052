/*
 * Generates a chain of multiplication quiz items in which each right-hand factor is 1, 2 or 5, and
 * each left-hand factor is taken from a pool of numbers that shrinks as items are built. generate
 * asks buildSizeList how many new numbers to add before each item. It then calls createItemParam
 * once per item, passing the same pool list and product set, so each step sees what earlier steps
 * left behind. If any item cannot be built, the whole attempt is discarded and restarted, up to a
 * fixed number of tries.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiplicationSpecialNumbersParamGenerator implements ItemParamGenerator {
    public static final String LOG_TAG = "ItemParamGeneratorForMultiplicationWithSpecialNumbers";

    private static final int RANGE_EXTRA = 4; // the max additional total number
    private static final int BASE = 10; // multipliers stay below this
    private static final int MAX_RETRIES = 100;

    /**
     * Holds 1, 2 and 5 after construction; right factors are only ever chosen from here.
     */
    private List<Integer> specialNumbers;
    /**
     * Holds 3, 4, 6, 7, 8 and 9; new pool numbers come only from this list.
     */
    private List<Integer> ordinaryNumbers;

    public MultiplicationSpecialNumbersParamGenerator() {
        specialNumbers = new ArrayList<Integer>();
        ordinaryNumbers = new ArrayList<Integer>();
        for (int i = 1; i < 10; i++) {
            if (i == 1 || i == 2 || i == 5) {
                specialNumbers.add(i);
            } else {
                ordinaryNumbers.add(i);
            }
        }
    }

    /**
     * The strict comparison keeps the earliest index on ties, so [2,1,1] gives 1; an empty list
     * gives -1.
     */
    private int indexOfMin(List<Integer> integerList) {
        int min = Integer.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < integerList.size(); i++) {
            if (integerList.get(i) < min) {
                min = integerList.get(i);
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns one count of new numbers per item; the counts sum to the computed total unless the
     * method returns early.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        // Scales linearly with difficulty: min 3, max 7 and difficulty 0.5 give 3 + (int)(4 * 0.5)
        // = 5.
        int newNumberTotal = min + (int) ((max - min) * difficulty);

        // Whole tenths of difficulty: 0.25 gives 2 (even, spread evenly) and 0.35 gives 3 (odd,
        // split at random).
        int castDifficultyToInt = (int) (difficulty / 0.1F);

        if (castDifficultyToInt % 2 == 0) {
            result.add(inputSize);
            for (int item = 1; item < itemSize; item++) {
                result.add(0);
            }

            // Adds one number at a time to the smallest slot: inputSize 2, three items and total 4
            // go [2,0,0] → [2,1,0] → [2,1,1] → [2,2,1] → [2,2,2].
            while (newNumberTotal > 0) {

                int index = indexOfMin(result);
                if (index == -1) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(LOG_TAG, "No min number");
                    }
                    return result;
                }

                int number = result.get(index);
                result.set(index, number + 1);
                newNumberTotal -= 1;
            }

            // Slot 0 was seeded with the input count so it fills last; removing that count leaves
            // only new numbers, so the example ends as [0,2,2].
            result.set(0, result.get(0) - inputSize);
        } else {
            for (int item = 0; item < itemSize - 1; item++) {
                if (inputSize < 0) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(LOG_TAG,
                                "something impossible happen !!! ");
                    }
                    return result;
                }
                int size;
                // An empty pool needs at least one new number to supply a left factor; if none
                // remain to give, the shorter list is returned.
                if (inputSize == 0) {
                    if (newNumberTotal == 0) {
                        if (GameConfig.DEBUG) {
                            Gdx.app.log(LOG_TAG,
                                    "something impossible happen !!! ");
                        }
                        return result;
                    }
                    size = RandomUtils.randomInt(1, newNumberTotal, true);
                } else {
                    size = RandomUtils.randomInt(0, newNumberTotal, true);
                }
                result.add(size);
                newNumberTotal -= size;
                // Each item adds size numbers and removes its left factor, so inputSize now tracks
                // the pool size before the next item.
                inputSize += (size - 1);
            }
            // The last item takes the remainder so the counts add up to the total.
            result.add(newNumberTotal);
        }

        return result;
    }

    /**
     * Mutates both the pool and the shared products set; returns null when no left factor
     * qualifies.
     */
    private ItemParam createItemParam(List<Integer> numbers, Set<Integer> products, int newNumberSize) {
        ItemParam result = new ItemParam();
        // add new numbers
        List<Integer> newNumbers = new ArrayList<Integer>();

        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomElement(ordinaryNumbers));
        }
        numbers.addAll(newNumbers);

        // get all products
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                // Every pair in the current pool counts, including numbers left from earlier
                // items.
                int summation = numbers.get(i) * numbers.get(j);
                products.add(summation);
            }
        }

        // determine if it is used this step
        List<Integer> alterList = new ArrayList<Integer>();
        // A pool number qualifies if multiplying it by at least one special number gives a product
        // not yet in the set.
        for (Integer number : numbers) {
            boolean isFree = false;
            for (Integer specialNumber : specialNumbers) {
                if (!products.contains(number * specialNumber)) {
                    isFree = true;
                    break;
                }
            }
            if (isFree) {
                alterList.add(number);
            }
        }

        if (alterList.size() == 0) {
            result = null;
        } else {
            // determine the first operation multiplier for this step
            int multiplierLeft = RandomUtils.randomElement(alterList);
            alterList.clear();
            // products has not changed since the check above, so at least one special number stays
            // free for the chosen left factor.
            for (int i = 0; i < specialNumbers.size(); i++) {
                if (!products.contains(specialNumbers.get(i) * multiplierLeft)) {
                    alterList.add(specialNumbers.get(i));
                }
            }
            if (alterList.size() == 0) {
                result = null;
            } else {
                int multiplierRight = RandomUtils.randomElement(alterList);
                // calculate the product
                int product = multiplierLeft * multiplierRight;
                // The sequence is this item's new numbers followed by the right factor; the right
                // factor is not added to the pool.
                newNumbers.add(multiplierRight); // put in the last one

                // generate the item parameters
                String function = product + "/x=x";
                // Example: pool [3,4] gives products {12}; left 3 and right 2 give product 6 and
                // quiz "6/x=x".
                result.setSequence(newNumbers);
                result.setQuiz(function);
                result.setSolution(new ArrayList<Integer>(Arrays.asList(multiplierLeft, multiplierRight))); // need only
                                                                                                            // one
                                                                                                            // operation

                // add the products into products
                for (int i = 0; i < numbers.size(); i++) {
                    // Adds each pool number times the right factor, including left × right, so a
                    // later item cannot reuse these answers; in the example 6 and 8 are added.
                    products.add(numbers.get(i) * multiplierRight);
                }

                // remove the left multiplier from the remaining numbers
                for (int i = 0; i < numbers.size(); i++) {
                    // Removes only the first copy of the left factor, so duplicates stay; the
                    // example pool becomes [4].
                    if (numbers.get(i) == multiplierLeft) {
                        numbers.remove(i);
                        break;
                    }
                }

                result.setRemained(new ArrayList<Integer>(numbers)); // because the numbers will be changed later, so
                                                                     // use a new list

            }
        }

        return result;
    }

    /**
     * Returns itemSize linked items, or null if difficulty is outside 0 to 1 or every attempt
     * fails.
     */
    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        if (difficulty < 0) {
            if (GameConfig.DEBUG) {
                Gdx.app.log(LOG_TAG, "ERROR input : wrong difficulty");
            }
            return null;
        }
        if (difficulty > 1) {
            if (GameConfig.DEBUG) {
                Gdx.app.log(LOG_TAG, "ERROR input : wrong difficulty");
            }
            return null;
        }
        boolean generateSuccess = false;
        List<ItemParam> result = null;
        // Retry maximum 100 times, because it is possible no results when choose that number
        for (int retry = 0; retry < MAX_RETRIES; retry++) {
            result = new ArrayList<ItemParam>();
            Set<Integer> products = new HashSet<Integer>(); // products list used to avoid repeat quiz, make sure only
                                                            // one result exist
            // create a list used to store the calculate procedure
            List<Integer> inputCopy = new ArrayList<Integer>();
            // createItemParam mutates this copy, leaving the caller's list unchanged.
            inputCopy.addAll(numbers);
            // determine the condition needed
            // total:max,min
            int least = itemSize - numbers.size();
            // least is how many new numbers each item needs to have a factor; for example, 2
            // inputs and 5 items give 3, and a negative value is clamped to 0.
            int min;
            if (least > 0) {
                min = least;
            } else {
                min = 0;
            }
            // Allows up to four numbers beyond least: least 3 gives 3 to 7, and least -2 gives 0
            // to 2.
            int max = Math.max(least + RANGE_EXTRA, min);
            List<Integer> sizeList = buildSizeList(numbers.size(), itemSize, min, max, difficulty);

            for (int item = 0; item < itemSize; item++) {
                // Items must be built in order, because each one consumes the pool and products
                // left by the one before.
                ItemParam itemParam = createItemParam(inputCopy, products, sizeList.get(item));
                if (itemParam == null) {
                    break;
                }
                result.add(itemParam);
            }
            // A short list means some item returned null, so the next attempt starts over with
            // fresh state.
            if (result.size() == itemSize) {
                generateSuccess = true;
                break;
            }
        }
        if (!generateSuccess) {
            result = null;
        }
        return result;

    }

    @Override
    public List<ItemParam> generateVariant(List<Integer> numbers, int itemSize, float difficulty) {

        return null;
    }
}
