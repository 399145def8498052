/*
 * Generates single-digit addition items, each posed as a subtraction quiz string, from a pool of
 * numbers the caller supplies plus random numbers added along the way. generate first asks
 * computeSizeList how many new numbers each item should add. It then calls generateItemParam once
 * per item, on a shared copy of the pool and on shared sets holding every pairwise sum and
 * difference seen so far. Each item picks a left operand from the pool and a right operand whose
 * sum stays below LIMIT and is not already a recorded sum, then removes that left operand from the
 * pool. A null item discards the whole attempt, which is rebuilt from scratch up to MAX_RETRIES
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

public class AdditionUnder10Generator2 implements ItemParamGenerator {
    public static final String TAG = "ItemParamGeneratorForAdditionUnder10";

    /**
     * generate sets max to least + EXTRA_MAX, so the highest difficulty asks for at most four new
     * numbers beyond the minimum.
     */
    private static final int EXTRA_MAX = 4;

    private static final int LIMIT = 10;
    private static final int MAX_RETRIES = 100;

    /**
     * Returns the index of the first smallest entry, because the strict comparison keeps the
     * earliest one on ties. It returns -1 when the list is empty or no entry is below
     * Integer.MAX_VALUE.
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
     * Splits a total of new numbers across itemSize items. The total is min plus difficulty's
     * share of max - min, truncated. The tenths digit of difficulty, read as (int)(difficulty /
     * 0.1f), chooses an even spread when it is even and a random spread when it is odd.
     */
    private List<Integer> computeSizeList(int inputSize, int itemSize, int min, int max, float difficulty) {
        System.out.println("Debug : inputSize " + inputSize + "  new bubble size ：" + "max ：" + max + "  min :" + min);
        List<Integer> result = new ArrayList<Integer>();

        // For example, min 1, max 5 and difficulty 0.25 give 1 + (int)(4 * 0.25) = 2 new numbers.
        int newNumberTotal = min + (int) ((max - min) * difficulty);
        System.out.println("Debug : inputSize " + inputSize + "  new bubble size ：" + "max ：" + max + "  min :" + min + "  fact : " + newNumberTotal);
        int castDifficultyToInt = (int) (difficulty / 0.1f);

        // In the even spread, slot 0 starts at inputSize so the caller's numbers count as already
        // belonging to the first item. Each new number goes to the current smallest slot, and
        // inputSize is taken back off at the end. With inputSize 2, itemSize 3 and total 2,
        // [2,0,0] becomes [2,1,0], then [2,1,1], then [0,1,1].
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
                // In the random spread, inputSize tracks how many numbers the pool will hold when
                // item i is built. When it is zero, the item must add at least one number so there
                // is something to pick.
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
                // The pool grows by size new numbers and loses the one left operand that
                // generateItemParam removes for each item.
                inputSize = inputSize + size - 1;
            }
            // The last item receives whatever remains, so after a full loop the entries add up to
            // the computed total.
            result.add(newNumberTotal);
        }
        return result;
    }

    /**
     * Builds one item and changes the shared pool numbers in place: newNumberSize random numbers
     * are appended and one occurrence of the chosen left operand is removed. summations and
     * differences collect every pairwise result seen in this attempt, so later items avoid
     * repeating one. Returns null when no usable operand pair exists.
     */
    private ItemParam generateItemParam(List<Integer> numbers, Set<Integer> summations, Set<Integer> differences,
                                        int newNumberSize) {
        ItemParam result = new ItemParam();

        List<Integer> newNumbers = new ArrayList<Integer>();

        // 生成老师给的数字，写入集合
        for (int i = 0; i < newNumberSize; i++) {
            newNumbers.add(RandomUtils.randomInt(9));
        }

        // input numbers 是一个List,包含所有需要要用到的数字，老师给的和板子上面自带的
        numbers.addAll(newNumbers);

        // 将集合中数字两两之和放入 summations
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                summations.add(sum);
                differences.add(Math.abs(numbers.get(i) - numbers.get(j)));
            }
        }

        int min = numbers.get(indexOfMin(numbers));

        // we found that SOME can not be used in any case
        List<Integer> alterList = new ArrayList<Integer>();
        // A pool number qualifies as a left operand only if some addend from 0 to LIMIT - 1 gives
        // an unseen sum under LIMIT. For example, with sums 5 to 9 all recorded, 5 has no free sum
        // and is left out.
        for (Integer number : numbers) {
            boolean isFree = false;
            for (int i = 0; i < LIMIT; i++) {
                if (summations.contains(number + i)) {
                    continue;
                } else {
                    if ((number + i) < LIMIT) {
                        isFree = true;
                        break;
                    }
                }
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
            // Right-operand candidates are the addends, 0 included, that keep additionLeft + i
            // under LIMIT and give a sum not yet in summations.
            for (int i = 0; i < LIMIT; i++) {
                if (summations.contains(additionLeft + i)) {
                    continue;
                } else {
                    if (additionLeft + i < LIMIT) {
                        alterList.add(i);
                    }
                }
            }

            if (alterList.size() == 0) {
                // finally, maybe no number can be used
                if (GameConfig.DEBUG) {
                    Gdx.app.log(TAG, "ERROR : no addition can be used,retry");
                }

                result = null;
            } else {

                // 从第二个list中选出一个运算数
                int additionRight = RandomUtils.randomElement(alterList);
                int sum = additionLeft + additionRight;

                // convert stays true only when additionRight is not already a recorded difference
                // and no pool number other than additionLeft lies exactly additionRight away from
                // sum.
                boolean convert = true ;

                if(differences.contains(additionRight)){
                    convert = false ;
                }

                for(Integer number  : numbers){
                    if(Math.abs(number - sum ) == additionRight )  {
                        if(number != additionLeft) {
                            convert = false ;
                            break ;
                        }
                    }
                }

                // The converted form puts the sum into the sequence. For example, left 2 and right
                // 3 give the quiz "x-3=x" or "x-x=3" with solution [5, 2], since 5 - 2 = 3.
                if(convert)
                {
                    newNumbers.add(sum);

                    String function;
                    if (RandomUtils.randomBoolean()) {
                        function = "x-" + additionRight + "=x";
                    } else {
                        function = "x-x=" + additionRight;
                    }

                    result.setSolution(new ArrayList<Integer>(Arrays.asList(sum, additionLeft)));
                    result.setSequence(newNumbers);


                    result.setQuiz(function);

                    //所有的可能产物
                    for (int i = 0; i < numbers.size(); i++) {
                        // Records sums and differences between the number just added to the
                        // sequence and every pool number, left operand included, so later items
                        // steer clear of them.
                        summations.add(numbers.get(i) + sum);
                        differences.add(Math.abs(sum  - numbers.get(i)));
                    }
                }else {

                    // The fallback form puts the right operand into the sequence. Left 2 and right
                    // 3 give the quiz "5-x=x" with solution [2, 3].
                    newNumbers.add(additionRight);

                    String function =   sum + "-x=x";

                    result.setSolution(new ArrayList<Integer>(Arrays.asList(additionLeft, additionRight)));
                    result.setSequence(newNumbers);


                    result.setQuiz(function);

                    //所有的可能产物
                    for (int i = 0; i < numbers.size(); i++) {
                        summations.add(numbers.get(i) + additionRight );
                        differences.add(Math.abs(additionRight  - numbers.get(i)));
                    }
                }


                //从传入的 numbers 总删除式子左边使用的运算数
                for (int i = 0; i < numbers.size(); i++) {
                    // Only the first match is removed, so a duplicate of the left operand stays in
                    // the pool for later items.
                    if (numbers.get(i) == additionLeft) {
                        numbers.remove(i);
                        break;
                    }
                }

                // remained gets a copy, so later changes to the pool do not reach this item.
                result.setRemained(new ArrayList<>(numbers));
            }
        }
        return result;
    }

    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        // A difficulty outside 0 to 1 returns null at once, without any attempt.
        if (difficulty < 0 || difficulty > 1) {
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "ERROR input : wrong difficulty");
            }
            return null;
        }

        boolean generateSuccess = false;
        List<ItemParam> result = null;

        // Each attempt starts from fresh sets and a fresh copy of numbers, so a failed attempt
        // leaves no trace. The caller's list is only read here.
        for (int retry = 0; retry < MAX_RETRIES; retry++) {
            result = new ArrayList<ItemParam>();

            // 已经出现过的和
            Set<Integer> summations = new HashSet<Integer>();

            Set<Integer> diffirences = new HashSet<Integer>();
            // 拷贝输入的数字集合
            List<Integer> inputCopy = new ArrayList<>();
            inputCopy.addAll(numbers);

            // least is how many numbers the pool lacks to give each item its own left operand. For
            // example, 2 input numbers and 3 items give least 1, min 1 and max 5.
            int least = itemSize - numbers.size();
            int min = (least > 0) ? least : 0;
            int max = Math.max(least + EXTRA_MAX, min);


            List<Integer> sizeList = computeSizeList(numbers.size(), itemSize, min, max, difficulty);

            for (int item = 0; item < itemSize; item++) {
                ItemParam info = generateItemParam(inputCopy, summations, diffirences, sizeList.get(item));
                if (info == null) {
                    break;
                } else {
                    result.add(info);
                }
            }

            // Only an attempt that produced all itemSize items counts. After MAX_RETRIES failures
            // the method returns null.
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
        // 以下是暂时不相关的东西
        List<Integer> summations = new ArrayList<>();

        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                int sum = numbers.get(i) + numbers.get(j);
                summations.add(sum);
            }
        }

        return null;
    }
}
