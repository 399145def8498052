/*
 * Builds puzzle items of the form x+x=total, with totals below 10, from a shared pool of numbers.
 * Random new numbers join the pool and chosen left addends leave it. generate retries whole runs
 * up to MAX_RETRIES times, each time copying the input pool and taking per-item new-number counts
 * from buildSizeList. It then calls buildItemParam in item order on the same pool and sum set. A
 * run fails when any item can't be built, and after the last failed attempt generate returns null.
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

public class AdditionUnder10Generator implements ItemParamGenerator {

    public static final String TAG = "ItemParamGeneratorForAdditionUnder10";

    private static final int MAX_OFFSET = 4;

    private static final int DIGIT_LIMIT = 10;
    /**
     * Number of attempts generate makes before returning null.
     */
    private static final int MAX_RETRIES = 100;

    /**
     * Returns the index of the first smallest entry, or -1 for an empty list.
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
     * Splits the run's new-number total across the items; the total runs from min at difficulty 0
     * toward max. The tenths digit of difficulty chooses a balanced split when even and a random
     * one when odd. Each item here uses up one pool number, so the running pool count below
     * changes by size - 1.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        int newNumberTotal = min + (int) ((max - min) * difficulty);

        int castDifficultyToInt = (int) (difficulty / 0.1f);

        // 对于难度偶数的情形，采用平均分的方法
        if (castDifficultyToInt % 2 == 0) {
            // Counting the inputs toward slot 0 and removing them at the end lets new numbers fill
            // the other items first. inputSize 2, itemSize 3 and a total of 3 go [2,0,0], [2,1,0],
            // [2,1,1], [2,2,1], then [0,2,1].
            result.add(inputSize);
            for (int item = 1; item < itemSize; item++) {
                result.add(0);
            }

            while (newNumberTotal > 0) {
                int index = indexOfMin(result);
                if (index == -1) {
                    if (GameConfig.debug) {
                        Gdx.app.log(TAG, "No min number");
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
            // A negative pool count, or an empty pool with nothing left to add, stops early and
            // returns fewer than itemSize entries.
            if (inputSize < 0) {
                if (GameConfig.debug) {
                    Gdx.app.log(TAG, "something impossible happen !!! ");
                }
                // 提前结束，不追加剩余的新数数量
                return result;
            } else if (inputSize == 0) {
                if (newNumberTotal == 0) {
                    if (GameConfig.debug) {
                        Gdx.app.log(TAG, "something impossible happen !!! ");
                    }
                    return result;
                }

                // An empty pool needs at least one new number so that this item has a left addend
                // to draw.
                int size = RandomUtils.randomInt(1, newNumberTotal, true);
                result.add(size);
                newNumberTotal -= size;
                inputSize += size - 1;
            } else {
                int size = RandomUtils.randomInt(0, newNumberTotal, true);
                result.add(size);
                newNumberTotal -= size;
                inputSize += size - 1;
            }
        }
        // The final item receives the remaining total.
        result.add(newNumberTotal);

        return result;
    }

    /**
     * Builds one x+x item, or returns null when no pool number or no addend qualifies. It adds
     * newNumberSize random numbers to numbers and takes a pool number as additionLeft. It then
     * picks a right addend whose total is under 10 and not already in summations, and removes
     * additionLeft from the pool. numbers and summations are changed in place for the items that
     * follow.
     */
    private ItemParam buildItemParam(List<Integer> numbers, Set<Integer> summations, int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();
        // 首先把新数生成，添加到numbers
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomInt(9));
        }

        numbers.addAll(newNumbers);

        // 建立此时任意两数之和的集合
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                summations.add(sum);
            }
        }

        // 在numbers中选择还能加上某个数、且和不在summation中并小于10的数
        List<Integer> alterList = new ArrayList<Integer>();
        // A pool number qualifies if some i from 0 to 9 gives a total below 10 that is not yet in
        // summations; with pool [3,4] and summations {7}, 3 qualifies through 3 + 0.
        for (Integer number : numbers) {
            boolean isFree = false;

            for (int i = 0; i < DIGIT_LIMIT; i++) {
                if (!summations.contains(number + i) && (number + i < DIGIT_LIMIT)) {
                    isFree = true;
                    break;
                }
            }

            if (isFree) {
                alterList.add(number);
            }
        }

        if (alterList.size() == 0) {
            if (GameConfig.debug) {
                Gdx.app.log(TAG, "ERROR : no addition can be used,retry");
            }
            result = null;
        } else {
            int additionLeft = RandomUtils.randomElement(alterList);
            alterList.clear();

            // 在一定范围内挑选刚好能加的数，且加数的和也不在summations中
            for (int i = 0; i < DIGIT_LIMIT; i++) {
                if (!summations.contains(additionLeft + i) && (additionLeft + i < DIGIT_LIMIT)) {
                    alterList.add(i);
                }
            }

            // With additionLeft 4 and summations {7}, the kept addends are 0, 1, 2, 4 and 5; 3 is
            // dropped because 4 + 3 = 7 is already recorded.
            if (alterList.size() != 0) {
                int additionRight = RandomUtils.randomElement(alterList);
                int sum = additionLeft + additionRight;
                // 将加数添加到新数列表中

                newNumbers.add(additionRight);

                // additionRight was appended to newNumbers only after the pool copy, so it appears
                // in the item's sequence but not in the pool; picking 2 gives x+x=6.
                String function = "x+x=" + sum;

                result.setSequence(newNumbers);
                result.setQuiz(function);
                result.setSolution(new ArrayList<Integer>(Arrays.asList(additionLeft, additionRight)));

                // 修改summations
                for (int i = 0; i < numbers.size(); i++) {
                    // Each pool number plus additionRight is recorded, additionLeft included, so
                    // this total can't be the answer of a later item; [3,4] with 2 adds 5 and 6.
                    summations.add(numbers.get(i) + additionRight);
                }

                // 移除numbers中additionLeft
                for (int i = 0; i < numbers.size(); i++) {
                    // Only the first number equal to additionLeft is removed, by index; [3,4] with
                    // additionLeft 4 leaves [3], and that is copied into remained so later changes
                    // to the pool don't reach it.
                    if (numbers.get(i) == additionLeft) {
                        numbers.remove(i);
                        break;
                    }
                }
                result.setRemained(new ArrayList<Integer>(numbers));
            } else {
                if (GameConfig.debug) {
                    Gdx.app.log(TAG, "ERROR : no addition can be used,retry");
                }
                result = null;
            }
        }

        return result;
    }

    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        // A difficulty outside 0 to 1 returns null without trying.
        if (difficulty < 0 || difficulty > 1) {
            if (GameConfig.debug) {
                Gdx.app.log(TAG, "ERROR input : wrong difficulty");
            }
            return null;
        }

        boolean generateSuccess = false;
        List<ItemParam> result = null;
        for (int i = 0; i < MAX_RETRIES; i++) {
            result = new ArrayList<ItemParam>();
            Set<Integer> summations = new HashSet<Integer>();

            // Fresh copies on each attempt matter because buildItemParam changes both the pool and
            // the sum set.
            final List<Integer> inputCopy = new ArrayList<Integer>();
            inputCopy.addAll(numbers);

            // Each item removes one pool number, so at least itemSize - numbers.size() new numbers
            // are needed; 2 inputs and 3 items give min 1 and max 5.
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

            // Only a run with one item per slot counts; otherwise the next attempt starts over
            // from the original input.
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
        // 两数之和所有能加的数字
        List<Integer> summations = new ArrayList<Integer>();
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                summations.add(numbers.get(i) + numbers.get(j));
            }
        }

        return null;
    }

}
