/*
 * Generates multiplication items in which one factor is always 1, 2 or 5, each posed as the quiz
 * "x*x=product", from a caller-supplied pool plus random numbers drawn from the other digits. The
 * constructor splits 1 to 9 into those special factors and the normal ones. generate asks
 * computeSizeList how many new numbers each item adds, then calls generateItemParam once per item
 * on a shared pool copy and a shared set of products seen so far. Each item removes its left
 * factor from the pool. Any null item throws away the attempt, which is retried up to MAX_RETRIES
 * times.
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

public class MultiplicationSpecialNumbersGenerator implements ItemParamGenerator {
    public static final String TAG = "ItemParamGeneratorForMultiplicationWithSpecialNumbers";

    private static final int EXTRA_MAX = 4;

    private static final int LIMIT = 10;
    private static final int MAX_RETRIES = 100;

    /**
     * specialNumbers ends up as {1, 2, 5} and normalNumbers as {3, 4, 6, 7, 8, 9}; only the
     * constructor fills them.
     */
    private List<Integer> specialNumbers = new ArrayList<Integer>();
    private List<Integer> normalNumbers = new ArrayList<Integer>();

    public MultiplicationSpecialNumbersGenerator() {
        for (int i = 1; i < LIMIT; i++) {
            if (i == 1 || i == 2 || i == 5) {
                specialNumbers.add(i);
            } else {
                normalNumbers.add(i);
            }
        }
    }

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
     * Splits min + (int)((max - min) * difficulty) new numbers over itemSize items.
     * (int)(difficulty / 0.1f) chooses the even spread when it is even and the random spread when
     * it is odd. For example, difficulty 0.35 gives 3, so the random spread is used.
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
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "No min number");
                    }
                    return result;
                }

                result.set(index, result.get(index) + 1);
                newNumberTotal--;
            }

            result.set(0, result.get(0) - inputSize);
        } else {
            // 不均分
            for (int i = 0; i < itemSize - 1; i++) {
                // In the random spread, inputSize follows the pool size item by item: it rises by
                // size and falls by the one left factor each item removes. An empty pool forces at
                // least one new number, and the last item takes the remaining total.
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
                inputSize = inputSize + size - 1;
            }
            result.add(newNumberTotal);
        }
        return result;
    }

    /**
     * Builds one item and changes the shared pool numbers in place. It appends newNumberSize
     * normal numbers, records all pairwise products, picks a left factor that still has a special
     * partner with an unseen product, and picks that partner. It then removes one occurrence of
     * the left factor. Returns null when the pool is empty or every candidate product is already
     * taken.
     */
    private ItemParam generateItemParam(List<Integer> numbers, Set<Integer> products,
                                        int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();

        // 生成老师给的数字，写入集合
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomElement(normalNumbers));
        }

        // input numbers 是一个List,包含所有需要要用到的数字，老师给的和板子上面自带的
        numbers.addAll(newNumbers);

        // 将集合中数字两两之积放入 products
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int mul = numbers.get(i) * numbers.get(j);
                products.add(mul);
            }
        }

        List<Integer> alterList = new ArrayList<Integer>();
        for (Integer number : numbers) {
            boolean isFree = false;
            // A pool number qualifies if 1, 2 or 5 times it is not yet a recorded product.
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
            int multiplierLeft = RandomUtils.randomElement(alterList);
            alterList.clear();
            // For example, with pool {1, 3} the product 3 is recorded, so left factor 3 may take 2
            // or 5 but not 1.
            for (int i = 0; i < specialNumbers.size(); i++) {
                if (!products.contains(specialNumbers.get(i) * multiplierLeft)) {
                    alterList.add(specialNumbers.get(i));
                }
            }

            if (alterList.size() == 0) {
                result = null;
            } else {
                int multiplierRight = RandomUtils.randomElement(alterList);
                int product = multiplierLeft * multiplierRight;
                // The special factor joins the sequence. For example, left 3 and right 5 give the
                // quiz "x*x=15" with solution [3, 5].
                newNumbers.add(multiplierRight);

                String function = "x*x=" + product;
                result.setSequence(newNumbers);
                result.setQuiz(function);
                result.setSolution(new ArrayList<Integer>(Arrays.asList(multiplierLeft, multiplierRight)));

                // 将当前解空间中所有可能的数字加入集合
                for (int i = 0; i < numbers.size(); i++) {
                    // Records the products of the special factor with every pool number, the left
                    // factor included, so later items do not reuse them.
                    products.add(numbers.get(i) * multiplierRight);
                }

                // 从传入的 numbers 中删除左边使用的运算数
                for (int i = 0; i < numbers.size(); i++) {
                    // Only the first match is removed, so duplicates of the left factor stay in
                    // the pool.
                    if (numbers.get(i) == multiplierLeft) {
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
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "ERROR input : wrong difficulty");
            }
            return null;
        }

        boolean generateSuccess = false;
        List<ItemParam> result = null;

        // Each attempt restarts from an empty product set and a fresh copy of numbers, so the
        // caller's list is only read. When no attempt yields itemSize items, the result is null.
        for (int retry = 0; retry < MAX_RETRIES; retry++) {
            result = new ArrayList<ItemParam>();

            // 已经出现过的积
            Set<Integer> products = new HashSet<Integer>();

            // 拷贝输入的数字集合
            List<Integer> inputCopy = new ArrayList<>();
            inputCopy.addAll(numbers);

            // For example, 2 input numbers and 4 items give min 2 and max 6, so difficulty 0.5
            // asks for 2 + (int)(4 * 0.5) = 4 new numbers.
            int least = itemSize - numbers.size();
            int min = (least > 0) ? least : 0;
            int max = Math.max(least + EXTRA_MAX, min);

            // 生成序号大小的list
            List<Integer> sizeList = computeSizeList(numbers.size(), itemSize, min, max, difficulty);

            for (int item = 0; item < itemSize; item++) {
                ItemParam info = generateItemParam(inputCopy, products, sizeList.get(item));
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
