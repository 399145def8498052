/*
 * Returns three fixed addition items, 1 + 2, 3 + 4 and 5 + 3, each with its two addends as the
 * sequence and the full equation as the quiz text, whatever arguments are passed; generateVariant
 * returns null.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import java.util.ArrayList;
import java.util.List;

public class SampleAdditionGenerator implements ItemParamGenerator{
    /**
     * numbers, itemSize and difficulty are not read, and these items get no solution or remained
     * list.
     */
    @Override
    public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty) {
        ItemParam itemParam0 = new ItemParam();

        List<Integer> itemList0 = new ArrayList<>();
        itemList0.add(1);
        itemList0.add(2);
        itemParam0.setSequence(itemList0);
        itemParam0.setQuiz("1 + 2 = 3");

        ItemParam itemParam1 = new ItemParam();
        List<Integer> itemList1 = new ArrayList<>();
        itemList1.add(3);
        itemList1.add(4);
        itemParam1.setSequence(itemList1);
        itemParam1.setQuiz("3 + 4 = 7");

        ItemParam itemParam2 = new ItemParam();
        List<Integer> itemList2 = new ArrayList<>();
        itemList2.add(5);
        itemList2.add(3);
        itemParam2.setSequence(itemList2);
        itemParam2.setQuiz("5 + 3 = 8");


        List<ItemParam> res = new ArrayList<>();
        res.add(itemParam0);
        res.add(itemParam1);
        res.add(itemParam2);
        return res;
    }

    @Override
    public List<ItemParam> generateVariant(List<Integer> numbers, int itemSize, float difficulty) {
        return null;
    }
}
