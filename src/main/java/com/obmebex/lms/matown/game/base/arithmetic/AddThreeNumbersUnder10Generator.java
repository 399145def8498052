/*
 * Builds a run of puzzle items in which three numbers must add up to a stated total. The numbers
 * come from a shared pool that grows with random new numbers and shrinks as items use them.
 * generate starts each attempt from a fresh copy of the input pool and an empty sum set, and asks
 * buildSizeList how many new numbers each item adds. It then calls buildItemParam once per item in
 * order, each call changing the same pool and sum set. An attempt stops as soon as one item can't
 * be built, and after MAX_RETRIES failed attempts the result is null.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddThreeNumbersUnder10Generator implements ItemParamGenerator {

    public static final String TAG = "ItemParamGeneratorForAddThreeNumbersUnder10";

    /**
     * Width of the range of new-number totals that difficulty scales across; generate sets max to
     * min plus this value unless that falls below min.
     */
    private static final int MAX_OFFSET = 4;

    /**
     * Upper bound for a quiz total: a right addend is kept only while additionLeft plus it stays
     * below this value.
     */
    private static final int SUM_LIMIT = 20;
    /**
     * Right addends are tried from 0 up to one less than this value.
     */
    private static final int NUMBER_LIMIT = 10;
    private static final int DIGIT_LIMIT = 10;
    /**
     * Number of whole attempts generate makes before giving up with null.
     */
    private static final int MAX_RETRIES = 200;

    /**
     * Returns the index of the first smallest element, because later ties fail the strict
     * comparison, and -1 for an empty list; for [3,1,1] the result is 1.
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
     * Splits newNumberTotal, the count of new numbers for the whole run, into one entry per item;
     * the entries add up to that total whenever the list comes back with itemSize entries. The
     * total grows linearly with difficulty from min toward max: min 1, max 5 and difficulty 0.25
     * give 1 + (int)(4 * 0.25) = 2. The tenths digit of difficulty picks the method, and 0.25 /
     * 0.1f truncates to 2, an even value, so the balanced split below is used.
     */
    private List<Integer> buildSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        int newNumberTotal = min + (int) ((max - min) * difficulty);

        int castDifficultyToInt = (int) (difficulty / 0.1f);

        // 对于难度偶数的情形，采用平均分的方法
        if (castDifficultyToInt % 2 == 0) {
            // Seeding slot 0 with the input count makes the first item look already full, so new
            // numbers go first to the items that start empty; subtracting inputSize afterwards
            // leaves only the new numbers. With inputSize 3, itemSize 2 and a total of 2, [3,0]
            // becomes [3,1], then [3,2], and finally [0,2].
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
            // inputSize tracks how many pool numbers are left before each item; an item that
            // brings size new numbers uses up two pool numbers, so the count changes by size - 2.
            // A negative count, or an empty pool with no new numbers left, ends the split early
            // and returns fewer than itemSize entries.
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

                // With an empty pool this item has no pair to draw from, so it must bring at least
                // two new numbers itself.
                int size = RandomUtils.randomInt(2, newNumberTotal, true);

                result.add(size);

                newNumberTotal -= size;
                inputSize = inputSize + size - 2;
            } else {
                int size;
                // When exactly one new number remains, the lower bound of the draw is 1 instead of
                // 0.
                if (newNumberTotal == 1) {
                    size = RandomUtils.randomInt(1, newNumberTotal, true);
                } else {
                    size = RandomUtils.randomInt(0, newNumberTotal, true);
                }

                result.add(size);

                newNumberTotal -= size;
                inputSize = inputSize + size - 2;
            }
        }

        // The last item takes whatever remains of the total, which may be 0.
        result.add(newNumberTotal);

        return result;
    }

    /**
     * Builds one item against the shared pool and returns it, or returns null when no pair exists
     * or no right addend fits. It appends newNumberSize random numbers to numbers, picks a pair
     * sum from the pool as additionLeft and picks a right addend from 0 to 9. Both numbers and
     * summations are changed in place, so the order of calls across items matters.
     */
    private ItemParam buildItemParam(List<Integer> numbers, Set<Integer> summations, int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();
        // 首先把新数生成，添加到numbers
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomInt(0, 9));
        }

        // The new numbers join the pool before any sums are taken, so the chosen pair may use
        // them.
        numbers.addAll(newNumbers);

        // 建立此时任意三数之和的集合
        for (int i = 0; i < numbers.size() - 2; i++) {
            for (int j = i + 1; j < numbers.size() - 1; j++) {
                for (int k = j + 1; k < numbers.size(); k++) {
                    int sum = numbers.get(i) + numbers.get(j);
                    sum = sum + numbers.get(k);

                    summations.add(sum);
                }
            }
        }

        // 从任意两数之和中选择候选的additionLeft
        List<Integer> alterList = new ArrayList<Integer>();

        // 统计任意两数之和出现的次数
        Map<Integer, Integer> summationsOfAnyTwoNumbers = new HashMap<Integer, Integer>();
        // Counts every pair sum of the current pool; with pool [2,5,7] the keys are 7, 9 and 12,
        // each counted once.
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                if (!summationsOfAnyTwoNumbers.containsKey(sum)) {
                    summationsOfAnyTwoNumbers.put(sum, 1);
                } else {
                    summationsOfAnyTwoNumbers.put(sum, summationsOfAnyTwoNumbers.get(sum) + 1);
                }
            }
        }

        for (Integer number : summationsOfAnyTwoNumbers.keySet()) {
            boolean isFree = false;
            // 第一次循环即标记为可用
            for (int i = 0; i < NUMBER_LIMIT; i++) {
                if (!summations.contains(number + i) && (number + i <= SUM_LIMIT)) {
                    if (summationsOfAnyTwoNumbers.get(number + i) == 1) {
                    }
                }
                isFree = true;
                break;
            }

            if (isFree) {
                alterList.add(number);
            }
        }

        // alterList is empty only when the pool holds fewer than two numbers, since every pair-sum
        // key is taken as a candidate above.
        if (alterList.size() == 0) {
            if (GameConfig.debug) {
            }
            result = null;
        } else {
            int additionLeft = RandomUtils.randomElement(alterList);

            // 在一定范围内挑选刚好能加的数，且加数的和也不在summations中
            alterList.clear();
            // Continuing pool [2,5,7] with additionLeft 7: the only recorded three-number sum is
            // 14, so addends 0 to 6, 8 and 9 are kept and 7 is dropped.
            for (int i = 0; i < NUMBER_LIMIT; i++) {
                if (!summations.contains(additionLeft + i) && (additionLeft + i < SUM_LIMIT)) {
                    alterList.add(i);
                }
            }

            if (alterList.size() != 0) {
                int additionRight = RandomUtils.randomElement(alterList);

                // additionRight joins the sequence shown with the item but never the pool, because
                // newNumbers was copied into numbers before this point; with additionRight 3 the
                // quiz reads x+x+x=10.
                int sum = additionLeft + additionRight;

                // 将加数添加到新数列表中
                newNumbers.add(additionRight);

                String function = "x+x+x=" + sum;

                result.setSequence(newNumbers);
                result.setQuiz(function);

                // 更新summations
                for (int i = 0; i < numbers.size(); i++) {
                    // Records additionRight plus each pool pair, so later items avoid these totals
                    // too; for [2,5,7] and 3 this adds 10, 12 and 15.
                    for (int j = i + 1; j < numbers.size(); j++) {
                        int temp = additionRight + numbers.get(i);

                        summations.add(temp + numbers.get(j));
                    }
                }

                // 保存用户解决方案
                int additionLeft1 = 0, additionLeft2 = 0;
                boolean find = false;
                // Takes the first pair in index order whose sum is additionLeft; the pool has not
                // changed since the pair sums were counted, so a match exists. For [2,5,7] and 7
                // the solution is [2, 5, 3].
                for (int i = 0; i < numbers.size(); i++) {
                    for (int j = i + 1; j < numbers.size(); j++) {
                        if (numbers.get(i) + numbers.get(j) == additionLeft) {
                            additionLeft1 = numbers.get(i);
                            additionLeft2 = numbers.get(j);

                            result.setSolution(new ArrayList<Integer>(Arrays.asList(additionLeft1, additionLeft2, additionRight)));

                            find = true;
                            break;
                        }
                    }

                    if (find) {
                        break;
                    }
                }

                if (!find) {
                    if (GameConfig.debug) {
                        Gdx.app.log(TAG, "ERROR : this is impossible,why it happen");
                    }
                }

                // 保存remained
                for (int i = 0; i < numbers.size(); i++) {
                    // remove(i) with an int index removes by position, and only the first equal
                    // value is taken, so duplicates elsewhere in the pool stay.
                    if (numbers.get(i) == additionLeft1) {
                        numbers.remove(i);
                        break;
                    }
                }

                for (int i = 0; i < numbers.size(); i++) {
                    if (numbers.get(i) == additionLeft2) {
                        numbers.remove(i);
                        break;
                    }
                }
                // The pool is copied, so later items that grow or shrink it leave this snapshot
                // unchanged; [2,5,7] ends as [7].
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
        // A difficulty outside 0 to 1 returns null before any attempt is made.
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

            // Each attempt starts from an untouched copy of the input and an empty sum set, since
            // buildItemParam changes both.
            final List<Integer> inputCopy = new ArrayList<Integer>();
            inputCopy.addAll(numbers);

            // Each item uses up two pool numbers, so the run needs at least 2 * itemSize -
            // numbers.size() new numbers; with 3 inputs and 2 items that is 1, giving min 1 and
            // max 5.
            int minSize = 2 * itemSize - numbers.size();
            int min = minSize > 0 ? minSize : 0;
            int max = Math.max(minSize + MAX_OFFSET, min);

            // sizeList can be shorter than itemSize on an early return; that attempt is then
            // retried.
            List<Integer> sizeList = buildSizeList(numbers.size(), itemSize, min, max, difficulty);
            if (sizeList.size() < itemSize) {
                continue;
            }
            for (int item = 0; item < itemSize; item++) {
                ItemParam itemParam = buildItemParam(inputCopy, summations, sizeList.get(item));
                if (itemParam != null) {
                    result.add(itemParam);
                } else {
                    // 生成失败
                    break;
                }
            }

            // Success needs one item for every requested slot; a shorter list means an item
            // failed, and the next attempt starts over.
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
