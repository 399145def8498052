/*
 * Contract for puzzle generators: both methods take a number pool, an item count and a difficulty,
 * and return a list of items.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

import java.util.List;

public interface ItemParamGenerator {

	// difficulty表示难度(0-1)，itemSize表示生成的数量
	public List<ItemParam> generate(List<Integer> numbers, int itemSize, float difficulty);

	// difficulty表示难度(0-1)，itemSize表示生成的数量
	public List<ItemParam> generateVariant(List<Integer> numbers, int itemSize, float difficulty);

}
