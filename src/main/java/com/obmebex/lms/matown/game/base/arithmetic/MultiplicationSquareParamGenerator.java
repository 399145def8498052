/*
 * Generates a chain of multiplication quiz items of the form "x*x=" + product, where both factors
 * lie between 1 and 9. generate splits a total count of new random digits across the items with
 * buildSizeList. It then builds the items in order with createItemParam, sharing one pool list and
 * one set of used products. Each item removes its left factor from the pool and marks new products
 * as used, so later answers stay distinct. A failed item discards the attempt, which is retried a
 * fixed number of times.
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

public class MultiplicationSquareParamGenerator implements ItemParamGenerator {
    public static final String LOG_TAG = "ItemParamGeneratorForMultiplicationUnder10";

    private static final int RANGE_EXTRA = 4; // the max additional total number
    private static final int BASE = 10; // multipliers stay below this
    private static final int MAX_RETRIES = 100;

    /**
     * Returns the first index holding the smallest value, or -1 for an empty list; ties keep the
     * earliest index.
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
     * Produces one count of new numbers per item, with inputSize as the number of caller-supplied
     * numbers already in the pool.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        // With min 0, max 4 and difficulty 0.75, the total is 0 + (int)(4 * 0.75) = 3.
        int newNumberTotal = min + (int) ((max - min) * difficulty);
        // Even tenths (0.0–0.1, 0.2–0.3, …) level the counts; odd tenths split them at random.
        int castDifficultyToInt = (int) (difficulty / 0.1F);

        if (castDifficultyToInt % 2 == 0) {
            result.add(inputSize);
            for (int item = 1; item < itemSize; item++) {
                result.add(0);
            }

            // Fills the currently smallest slot one at a time; slot 0 starts at inputSize, so
            // later items are topped up first. For example, inputSize 1, three items and total 3
            // give [1,1,1] then [2,1,1].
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

            // Subtracting the input count leaves only new numbers, e.g. [1,1,1].
            result.set(0, result.get(0) - inputSize);
        } else {
            // Every item except the last draws a random share of the remaining total, while
            // inputSize tracks the pool size.
            for (int item = 0; item < itemSize - 1; item++) {
                if (inputSize < 0) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(LOG_TAG, "something impossible happen !!! ");
                    }
                    return result;
                }
                int size;
                // With an empty pool the share must be at least 1 so the item has a factor; if
                // nothing remains, the partial list is returned.
                if (inputSize == 0) {
                    if (newNumberTotal == 0) {
                        if (GameConfig.DEBUG) {
                            Gdx.app.log(LOG_TAG, "something impossible happen !!! ");
                        }
                        return result;
                    }
                    size = RandomUtils.randomInt(1, newNumberTotal, true);
                } else {
                    size = RandomUtils.randomInt(0, newNumberTotal, true);
                }
                result.add(size);
                newNumberTotal -= size;
                // The pool grows by size and loses one left factor per item.
                inputSize += (size - 1);
            }
            // The final item receives whatever total is left.
            result.add(newNumberTotal);

        }

        return result;
    }

    /**
     * Mutates the shared pool and products; returns null when no free left factor exists or no
     * right factor is free for the chosen one.
     */
    private ItemParam createItemParam(List<Integer> numbers, Set<Integer> products, int newNumberSize) {


        ItemParam result = new ItemParam();
        List<Integer> newNumbers = new ArrayList<Integer>();
        // add new numbers
        for (int i = 0; i < newNumberSize; i++) {
            // New pool numbers are random digits drawn by RandomUtils between 1 and 9.
            newNumbers.add(RandomUtils.randomInt(1, 9));
        }
        numbers.addAll(newNumbers);

        // get all products
        for (int i = 0; i < numbers.size(); i++) {
            // Records every pairwise product of the whole pool, so no answer can be formed from
            // two current numbers.
            for (int j = i + 1; j < numbers.size(); j++) {
                int summation = numbers.get(i) * numbers.get(j);
                products.add(summation);
            }
        }
        // determine if it is used this step
        List<Integer> alterList = new ArrayList<Integer>();
        for (Integer number : numbers) {
            boolean isFree = false;
            for (int i = 0; i < BASE; i++) {
                if (!products.contains(number * i)) {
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

            int multiplierLeft = RandomUtils.randomElement(alterList);
            alterList.clear();
            // Right factors are 1 to 9 whose product with the left factor has not been used yet.
            for (int i = 1; i < BASE; i++) {
                if (!products.contains(multiplierLeft * i)) {
                    alterList.add(i);
                }
            }
            if (alterList.size() == 0) {
                if (GameConfig.DEBUG) {
                    Gdx.app.log(LOG_TAG, "ERROR : no addition can be used,retry");
                }
                // Returning null makes generate abandon this attempt and retry.
                result = null;
            } else {
                int multiplierRight = RandomUtils.randomElement(alterList);
                // calculate the product
                int product = multiplierLeft * multiplierRight;
                // The sequence shows the new numbers followed by the right factor, which never
                // joins the pool.
                newNumbers.add(multiplierRight); // put in the last one

                // generate the item parameters
                String function = "x*x=" + product;
                result.setSequence(newNumbers);
                result.setQuiz(function);
                result.setSolution(new ArrayList<Integer>(Arrays.asList(multiplierLeft, multiplierRight)));    // need only one operation

                // add the products into products
                for (int i = 0; i < numbers.size(); i++) {
                    // Marks every pool number times the right factor, including the answer itself,
                    // so later items cannot repeat these products.
                    products.add(numbers.get(i) * multiplierRight);
                }

                // remove the left multiplier from the remaining numbers
                for (int i = 0; i < numbers.size(); i++) {
                    // Removes only the first matching value; duplicates remain for later items.
                    if (numbers.get(i) == multiplierLeft) {
                        numbers.remove(i);
                        break;
                    }
                }

                result.setRemained(new ArrayList<Integer>(numbers));  // because the numbers will be changed later, so use a new list

            }
        }

        return result;
    }

    /**
     * Returns itemSize items in build order, or null if difficulty is outside 0 to 1 or all
     * retries fail.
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
            Set<Integer> products = new HashSet<Integer>();    // products list used to avoid repeat quiz, make sure only one result exist
            // create a list used to store the calculate procedure
            List<Integer> inputCopy = new ArrayList<Integer>();
            // Works on a copy because createItemParam adds and removes pool numbers.
            inputCopy.addAll(numbers);
            // determine the condition needed
            // total:max,min
            int least = itemSize - numbers.size();
            int min;
            if (least > 0) {
                min = least;
            } else {
                min = 0;
            }
            int max = Math.max(least + RANGE_EXTRA, min);
            List<Integer> sizeList = buildSizeList(numbers.size(), itemSize, min, max, difficulty);

            // Stops at the first null item, since later items depend on the state this one would
            // have left.
            for (int item = 0; item < itemSize; item++) {
                ItemParam itemParam = createItemParam(inputCopy, products, sizeList.get(item));
                if (itemParam == null) {
                    break;
                }
                result.add(itemParam);
            }
            // Only a complete list ends the retries; a partial list is discarded.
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
        List<Integer> summations = new ArrayList<Integer>();
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int summation = numbers.get(i) + numbers.get(j);
                summations.add(summation);
            }
        }


        return null;
    }
}
