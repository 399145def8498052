/*
 * Generates a chain of multiplication quiz items of the form product + "/x=x", with both factors
 * between 1 and 9. generate uses buildSizeList to decide how many random digits to add to a shared
 * pool before each item, then builds items in order with createItemParam. Every item takes its
 * left factor out of that pool and adds new products to a shared set, so later quizzes use
 * different answers. If any item fails, the attempt is discarded and retried up to a fixed number
 * of times.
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

public class MultiplicationUnder10ParamGenerator implements ItemParamGenerator {
    public static final String LOG_TAG = "ItemParamGeneratorForMultiplicationUnder10";

    private static final int RANGE_EXTRA = 4; // the max additional total number
    private static final int BASE = 10; // multipliers stay below this
    private static final int MAX_RETRIES = 100;

    /**
     * The strict less-than keeps the first position among equal minimums; -1 is returned only for
     * an empty list.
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
     * Returns one count of new numbers per item; the counts add up to the computed total unless
     * the method ends early.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {

        // These prints go to standard output on every call, whether or not GameConfig.DEBUG is
        // set.
        System.out.println("Debug : inputSize " + inputSize + "  new bubble size ：max ：" + max + "  min :" + min);

        List<Integer> result = new ArrayList<Integer>();

        // Linear in difficulty: min 1, max 5 and difficulty 0.4 give 1 + (int)(4 * 0.4) = 2.
        int newNumberTotal = min + (int) ((max - min) * difficulty);
        System.out.println("Debug : inputSize " + inputSize + "  new bubble size ：max ：" + max + "  min :" + min + "  fact : " + newNumberTotal);

        // Whole tenths of difficulty; an even count spreads numbers evenly and an odd count splits
        // them at random.
        int castDifficultyToInt = (int) (difficulty / 0.1F);

        if (castDifficultyToInt % 2 == 0) {
            result.add(inputSize);
            for (int item = 1; item < itemSize; item++) {
                result.add(0);
            }

            // Increments the smallest slot each time; inputSize 3, two items and total 3 go [3,0]
            // → [3,1] → [3,2] → [3,3].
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

            // Removing the seeded input count from slot 0 leaves [0,3], so the input numbers cover
            // the first item.
            result.set(0, result.get(0) - inputSize);
        } else {
            // inputSize tracks the pool size before each item; every item except the last gets a
            // random share.
            for (int item = 0; item < itemSize - 1; item++) {
                if (inputSize < 0) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(LOG_TAG, "something impossible happen !!! ");
                    }
                    return result;
                }
                int size;
                // An item with an empty pool needs at least one new number; with no total left,
                // the partial list is returned.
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
                // The pool gains size numbers and loses one left factor per item.
                inputSize += (size - 1);
            }
            // The last item absorbs the remainder.
            result.add(newNumberTotal);
        }

        return result;
    }

    /**
     * Mutates the shared pool and products set; returns null if no free left or right factor can
     * be found.
     */
    private ItemParam createItemParam(List<Integer> numbers, Set<Integer> products, int newNumberSize) {


        ItemParam result = new ItemParam();
        List<Integer> newNumbers = new ArrayList<Integer>();
        // add new numbers
        for (int i = 0; i < newNumberSize; i++) {
            // Appends random digits between 1 and 9, drawn by RandomUtils.
            newNumbers.add(RandomUtils.randomInt(1, 9));
        }
        numbers.addAll(newNumbers);

        // get all products
        for (int i = 0; i < numbers.size(); i++) {
            // All pairwise products of the pool, including numbers left by earlier items, are
            // marked as used.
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
            // determine the first operation multiplier for this step
            int multiplierLeft = RandomUtils.randomElement(alterList);
            alterList.clear();
            // Right candidates are 1 to 9 whose product with the left factor is not yet used.
            for (int i = 1; i < BASE; i++) {
                if (!products.contains(multiplierLeft * i)) {
                    alterList.add(i);
                }
            }
            if (alterList.size() == 0) {
                if (GameConfig.DEBUG) {
                    Gdx.app.log(LOG_TAG, "ERROR : no addition can be used,retry");
                }
                // A null result makes generate drop the whole attempt.
                result = null;
            } else {
                int multiplierRight = RandomUtils.randomElement(alterList);
                // calculate the product
                int product = multiplierLeft * multiplierRight;
                // The right factor ends the sequence but is not added to the pool.
                newNumbers.add(multiplierRight); // put in the last one

                // generate the item parameters
                String function = product + "/x=x";
                result.setSequence(newNumbers);
                result.setQuiz(function);
                // Solution lists the left factor then the right, e.g. [7, 3].
                result.setSolution(new ArrayList<Integer>(Arrays.asList(multiplierLeft, multiplierRight)));    // need only one operation

                // add the products into products
                for (int i = 0; i < numbers.size(); i++) {
                    // Marks each pool number times the right factor, including 21 in the example,
                    // so later items cannot reuse these products.
                    products.add(numbers.get(i) * multiplierRight);
                }

                // remove the left multiplier from the remaining numbers
                for (int i = 0; i < numbers.size(); i++) {
                    // Only the first matching value is removed, so duplicates stay in the pool;
                    // the example pool becomes [2].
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
     * Returns itemSize chained items, or null if difficulty is outside 0 to 1 or all retries fail.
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
            // createItemParam changes this copy, so the caller's list stays as given.
            inputCopy.addAll(numbers);
            // determine the condition needed
            // total:max,min
            int least = itemSize - numbers.size();
            // min is the count of new numbers needed so each item has a left factor; with 4 inputs
            // and 2 items, least is -2 and min is 0.
            int min;
            if (least > 0) {
                min = least;
            } else {
                min = 0;
            }
            // Permits up to four extra numbers beyond least: least -2 gives a range of 0 to 2.
            int max = Math.max(least + RANGE_EXTRA, min);
            List<Integer> sizeList = buildSizeList(numbers.size(), itemSize, min, max, difficulty);

            // Order matters, because each item consumes pool numbers and products left by the one
            // before.
            for (int item = 0; item < itemSize; item++) {
                ItemParam itemParam = createItemParam(inputCopy, products, sizeList.get(item));
                if (itemParam == null) {
                    break;
                }
                result.add(itemParam);
            }
            // Success requires every item; otherwise a new attempt rebuilds everything from
            // scratch.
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
