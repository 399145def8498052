/*
 * Generates addition items whose sums go past ten, each posed as a "sum-x=x" quiz, from a
 * caller-supplied pool plus random new numbers. generate gets a per-item count of new numbers from
 * computeSizeList. It then builds the items one by one with generateItemParam, on a shared pool
 * copy and a shared set of seen sums. Whenever an item comes back null, everything is rebuilt from
 * scratch, up to MAX_RETRIES times. Each item removes its left operand from the pool and records
 * the sums its right operand can form, so later items avoid reusing a sum.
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

public class AdditionUnder20Generator2 implements ItemParamGenerator {
    public static final String TAG = "ItemParamGeneratorForAdditionUnder20";

    /**
     * max is least + EXTRA_MAX, so the highest difficulty asks for at most three new numbers
     * beyond the minimum.
     */
    private static final int EXTRA_MAX = 3;

    private static final int LIMIT = 20;
    /**
     * SUM_LIMIT bounds the right addend to 0 through 9, and SPECIAL_LIMIT is the value every sum
     * must exceed.
     */
    private static final int SUM_LIMIT = 10;
    private static final int SPECIAL_LIMIT = 10;
    private static final int MAX_RETRIES = 200;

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
     * Splits min + (int)((max - min) * difficulty) new numbers over itemSize items. An even tenths
     * digit of difficulty gives an even spread, which counts the inputSize pool numbers toward
     * item 0. An odd one gives a random spread, in which an item facing an empty pool adds at
     * least one number.
     */
    private List<Integer> computeSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        List<Integer> result = new ArrayList<Integer>();

        int newNumberTotal = min + (int) ((max - min) * difficulty);
        int castDifficultyToInt = (int) (difficulty / 0.1f);

        if (castDifficultyToInt % 2 == 0) {
            // 均分
            result.add(inputSize);
            for (int i = 1; i < itemSize; i++) {
                result.add(0);
            }

            while (newNumberTotal > 0) {
                int index = indexOfMin(result);
                if (index == -1) {
                    return result;
                }

                result.set(index, result.get(index) + 1);
                newNumberTotal--;
            }

            // Taking inputSize back off slot 0 leaves only the new numbers each item must add. For
            // example, inputSize 1, itemSize 2 and total 3 run [1,0], [1,1], [2,1], [2,2] and end
            // as [1,2].
            result.set(0, result.get(0) - inputSize);
        } else {
            // 不均分
            for (int i = 0; i < itemSize - 1; i++) {
                int size;
                if (inputSize < 0) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "something impossible happen !!! ");
                    }
                    return result;
                } else if (inputSize == 0) {
                    if (newNumberTotal == 0) {
                        if (GameConfig.DEBUG) {
                            Gdx.app.log(TAG, "something impossible happen !!! ");
                        }
                        return result;
                    }
                    size = RandomUtils.randomInt(1, newNumberTotal, true);
                } else {
                    size = RandomUtils.randomInt(0, newNumberTotal, true);
                }
                result.add(size);
                newNumberTotal = newNumberTotal - size;
                // The pool grows by size new numbers and loses the one left operand each item
                // removes. The final item then takes the remaining total.
                inputSize = inputSize + size - 1;
            }
            result.add(newNumberTotal);
        }
        return result;
    }

    /**
     * Builds one item and changes the shared pool numbers in place. It appends newNumberSize
     * random numbers, records all pairwise sums, picks a left operand and a right addend, and
     * removes one occurrence of the left operand. Returns null when the pool is empty or no right
     * addend fits.
     */
    private ItemParam generateItemParam(List<Integer> numbers, Set<Integer> summations, int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();

        // 生成老师给的数字，写入集合
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomInt(3, 9));
        }

        // input numbers 是一个List,包含所有需要要用到的数字，老师给的和板子上面自带的
        numbers.addAll(newNumbers);

        // 将集合中数字两两之和放入 summations
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                summations.add(sum);
            }
        }

        List<Integer> alterList = new ArrayList<Integer>();
        for (Integer number : numbers) {
            boolean isFree = false;
            for (int i = 0; i < SUM_LIMIT; i++) {
                // 这个判断不起作用，每个数字都被当作可用
                if (!summations.contains(number + i) && (number + i) >= SPECIAL_LIMIT) {
                }
                isFree = true;
                break;
            }
            if (isFree) {
                alterList.add(number);
            }
        }

        if (alterList.size() == 0) {
            // no addition can be used,retry
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "ERROR : no addition can be used,retry");
            }
            result = null;
        } else {

            // 从第一个list中选出一个运算数
            int additionLeft = RandomUtils.randomElement(alterList);

            alterList.clear();
            // A right addend i qualifies only if additionLeft + i exceeds SPECIAL_LIMIT and is not
            // yet a recorded sum, so a left operand below 2 finds none. For example, left 7 with
            // 11 and 12 recorded allows 6 through 9.
            for (int i = 0; i < SUM_LIMIT; i++) {
                if (summations.contains(additionLeft + i)) {
                    continue;
                } else {
                    if (additionLeft + i > SPECIAL_LIMIT) {
                        alterList.add(i);
                    }
                }
            }

            if (alterList.size() == 0) {
                result = null;
            } else {

                // 从第二个list中选出一个运算数
                int additionRight = RandomUtils.randomElement(alterList);
                int sum = additionLeft + additionRight;

                // The right addend joins the sequence. For example, left 7 and right 5 give the
                // quiz "12-x=x" with solution [7, 5].
                newNumbers.add(additionRight);

                String function = sum + "-x=x";

                result.setSequence(newNumbers);

                result.setQuiz(function);

                result.setSolution(new ArrayList<Integer>(Arrays.asList(additionLeft, additionRight)));


                //所有的可能产物
                for (int i = 0; i < numbers.size(); i++) {
                    // Records the sums of the right addend with every pool number, including the
                    // left operand removed just below, so later items avoid them.
                    summations.add(numbers.get(i) + additionRight);
                }

                //从传入的 numbers 总删除式子左边使用的运算数
                for (int i = 0; i < numbers.size(); i++) {
                    // Only the first match is removed, so a duplicate of the left operand stays
                    // available.
                    if (numbers.get(i) == additionLeft) {
                        numbers.remove(i);
                        break;
                    }
                }

                // remained holds a copy of the pool as it stands after this item.
                result.setRemained(new ArrayList<>(numbers));
            }
        }
        return result;
    }

    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        // A difficulty outside 0 to 1 returns null without any attempt.
        if (difficulty < 0 || difficulty > 1) {
            return null;
        }

        boolean generateSuccess = false;
        List<ItemParam> result = null;

        // Every attempt restarts from a fresh copy of numbers and an empty sum set, so a failed
        // attempt leaves nothing behind. If MAX_RETRIES attempts all fail, the method returns
        // null.
        for (int retry = 0; retry < MAX_RETRIES; retry++) {
            result = new ArrayList<ItemParam>();

            // 已经出现过的和
            Set<Integer> summations = new HashSet<Integer>();

            // 拷贝输入的数字集合
            List<Integer> inputCopy = new ArrayList<>();
            inputCopy.addAll(numbers);

            // least is how many numbers the pool lacks for one left operand per item. With 1 input
            // number and 3 items, min is 2 and max is 5.
            int least = itemSize - numbers.size();
            int min = (least > 0) ? least : 0;
            int max = Math.max(least + EXTRA_MAX, min);

            List<Integer> sizeList = computeSizeList(numbers.size(), itemSize, min, max, difficulty);

            for (int item = 0; item < itemSize; item++) {
                ItemParam info = generateItemParam(inputCopy, summations, sizeList.get(item));
                if (info == null) {
                    break;
                } else {
                    result.add(info);
                }
            }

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
