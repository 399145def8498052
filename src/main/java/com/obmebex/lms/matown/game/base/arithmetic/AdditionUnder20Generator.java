/*
 * Builds x+x=total items whose totals are above 10, taking left addends from a shared pool of
 * numbers that grows with random new numbers. generate repeats whole runs up to MAX_RETRIES times,
 * each with a fresh copy of the input and an empty sum set. It gets per-item new-number counts
 * from buildSizeList and calls buildItemParam for the items in order on that shared state. One
 * failed item ends the attempt, and if every attempt fails the result is null.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdditionUnder20Generator implements ItemParamGenerator {

    public static final String TAG = "ItemParamGeneratorForAdditionUnder20";

    /**
     * generate's max is min plus this offset unless that falls below min.
     */
    private static final int MAX_OFFSET = 4;

    /**
     * Quiz totals must be strictly greater than this value.
     */
    private static final int DIGIT_LIMIT = 10;
    /**
     * Right addends are tried from 0 through one less than this value.
     */
    private static final int NUMBER_LIMIT = 10;
    private static final int MAX_RETRIES = 200;

    /**
     * Returns the first index holding the smallest value, or -1 for an empty list.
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
     * Divides the run's count of new numbers among the items; the count is min + (int)((max - min)
     * * difficulty), so min 0, max 4 and difficulty 0.5 give 2. An even tenths digit of difficulty
     * gives a balanced split. An odd one gives a random split, where each item's share changes the
     * running pool count by size - 1.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        int newNumberTotal = min + (int) ((max - min) * difficulty);

        int castDifficultyToInt = (int) (difficulty / 0.1f);

        // 对于难度偶数的情形，采用平均分的方法
        if (castDifficultyToInt % 2 == 0) {
            // The inputs are counted in slot 0 first and subtracted at the end, so new numbers go
            // to items that have no inputs of their own before slot 0 gets any.
            result.add(inputSize);

            for (int item = 1; item < itemSize; item++) {
                result.add(0);
            }

            while (newNumberTotal > 0) {
                int index = indexOfMin(result);

                if (index == -1) {
                    if (GameConfig.debug) {
                    }

                    return result;
                }

                result.set(index, result.get(index) + 1);

                newNumberTotal--;
            }

            result.set(0, result.get(0) - inputSize);

            return result;
        }

        // 对于难度奇数的情形，采用随机分的方法
        for (int item = 0; item < itemSize - 1; item++) {
            // Returns early, with fewer than itemSize entries, when the running pool count is
            // negative or when the pool is empty and the total is used up.
            if (inputSize < 0) {
                if (GameConfig.debug) {
                }

                // 提前结束，不追加剩余的新数数量
                return result;
            } else if (inputSize == 0) {
                if (newNumberTotal == 0) {
                    if (GameConfig.debug) {
                    }

                    return result;
                }

                // An empty pool forces at least one new number so that this item has a left
                // addend.
                int size = RandomUtils.randomInt(1, newNumberTotal, true);

                result.add(size);

                newNumberTotal -= size;
                inputSize = inputSize + size - 1;
            } else {
                int size = RandomUtils.randomInt(0, newNumberTotal, true);

                result.add(size);

                newNumberTotal -= size;
                inputSize = inputSize + size - 1;
            }
        }

        // Whatever is left of the total goes to the last item.
        result.add(newNumberTotal);

        return result;
    }

    /**
     * Builds one item: appends newNumberSize random numbers to the pool, takes any pool number as
     * additionLeft, and picks a right addend from 0 to 9 whose total is above 10 and not yet in
     * summations. Returns null if the pool is empty or no addend fits, as with additionLeft 1,
     * where 1 + 9 reaches only 10.
     */
    private ItemParam buildItemParam(List<Integer> numbers, Set<Integer> summations, int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();
        // 首先把新数生成，添加到numbers
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomInt(3, 9));
        }

        numbers.addAll(newNumbers);

        // 建立此时任意两数之和的集合
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                summations.add(sum);
            }
        }

        // 从numbers中选择候选的additionLeft
        List<Integer> alterList = new ArrayList<Integer>();
        for (Integer number : numbers) {
            boolean isFree = false;
            // 第一次循环即标记为可用
            for (int i = 0; i < NUMBER_LIMIT; i++) {
                if (!summations.contains(number + i) && (number + i >= DIGIT_LIMIT)) {
                }
                isFree = true;
                break;
            }

            if (isFree) {
                alterList.add(number);
            }
        }

        // Reached only with an empty pool, because the loop above accepts every pool number.
        if (alterList.size() == 0) {
            if (GameConfig.debug) {
            }

            result = null;
        } else {
            int additionLeft = RandomUtils.randomElement(alterList);
            alterList.clear();

            // 在一定范围内挑选刚好能加的数，且加数的和也不在summations中
            for (int i = 0; i < NUMBER_LIMIT; i++) {
                // With additionLeft 6 and summations {14}, addends 5, 6, 7 and 9 pass; 8 is
                // dropped because 6 + 8 = 14 is recorded, and 0 to 4 give totals of 10 or less.
                if (!summations.contains(additionLeft + i) && (additionLeft + i > DIGIT_LIMIT)) {
                    alterList.add(i);
                }
            }

            if (alterList.size() != 0) {
                int additionRight = RandomUtils.randomElement(alterList);
                int sum = additionLeft + additionRight;
                // 将加数添加到新数列表中

                newNumbers.add(additionRight);

                // additionRight was added to newNumbers after the pool copy, so it shows in the
                // sequence but stays out of the pool; choosing 5 gives x+x=11.
                String function = "x+x=" + sum;

                result.setSequence(newNumbers);
                result.setQuiz(function);
                result.setSolution(new ArrayList<Integer>(Arrays.asList(additionLeft, additionRight)));

                // 修改summations
                for (int i = 0; i < numbers.size(); i++) {
                    // Records each pool number plus additionRight so this total can't be reused by
                    // a later item; pool [6,8] with 5 adds 11 and 13.
                    summations.add(numbers.get(i) + additionRight);
                }

                // 移除numbers中additionLeft
                for (int i = 0; i < numbers.size(); i++) {
                    // Removes the first occurrence of additionLeft by position, leaving [8] in the
                    // example; remained is a copy, so later items don't alter it.
                    if (numbers.get(i) == additionLeft) {
                        numbers.remove(i);
                        break;
                    }
                }
                result.setRemained(new ArrayList<Integer>(numbers));
            } else {
                if (GameConfig.debug) {
                }
                result = null;
            }
        }

        return result;
    }

    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        // A difficulty outside 0 to 1 yields null at once.
        if (difficulty < 0 || difficulty > 1) {
            if (GameConfig.debug) {
            }
            return null;
        }
        boolean generateSuccess = false;
        List<ItemParam> result = null;
        for (int i = 0; i < MAX_RETRIES; i++) {
            result = new ArrayList<ItemParam>();
            Set<Integer> summations = new HashSet<Integer>();

            final List<Integer> inputCopy = new ArrayList<Integer>();
            inputCopy.addAll(numbers);

            // Each item takes one number from the pool, so the run needs at least itemSize -
            // numbers.size() new numbers.
            int minSize = itemSize - numbers.size();
            int min = minSize > 0 ? minSize : 0;
            int max = Math.max(minSize + MAX_OFFSET, min);

            List<Integer> sizeList = buildSizeList(numbers.size(), itemSize, min, max, difficulty);
            for (int item = 0; item < itemSize; item++) {
                ItemParam itemParam = buildItemParam(inputCopy, summations, sizeList.get(item));
                if (itemParam != null) {
                    result.add(itemParam);
                } else {
                    // 生成失败
                    break;
                }
            }

            // An attempt counts only when every item was built.
            if (result.size() == itemSize) {
                generateSuccess = true;
                break;
            } else {
                continue;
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
