/*
 * Maps a type string to a new ItemParamGenerator instance, creating one object per call.
 */
package com.obmebex.lms.matown.game.base.arithmetic;

public class GeneratorFactory {
	
	public static final String ADD_TYPE_1 = "add1";
	public static final String ADD_TYPE_2 = "add2";
	public static final String SUB_TYPE_1 = "sub1";
	public static final String SUB_TYPE_2 = "sub2";
	public static final String MUL_TYPE_1 = "mul1";
	public static final String MUL_TYPE_2 = "mul2";
	public static final String DIV_TYPE_1 = "div1";
	public static final String DIV_TYPE_2 = "div2";
	
	/**
	 * Compares generateType against the eight constants in order and builds the matching
	 * generator. Any other string falls back to AdditionUnder10Generator, while a null argument
	 * throws NullPointerException from equals.
	 */
	public ItemParamGenerator createGenerator(String generateType) {
		return generateType.equals(ADD_TYPE_1) ? new AdditionUnder10Generator() : generateType.equals(ADD_TYPE_2) ? new AdditionUnder20Generator() : generateType.equals(SUB_TYPE_1) ? new AdditionUnder10Generator2() : generateType.equals(SUB_TYPE_2) ? new AdditionUnder20Generator2() : generateType.equals(MUL_TYPE_1) ? new MultiplicationSpecialNumbersGenerator() : generateType.equals(MUL_TYPE_2) ? new MultiplicationSquareParamGenerator() : generateType.equals(DIV_TYPE_1) ? new MultiplicationSpecialNumbersParamGenerator() : generateType.equals(DIV_TYPE_2) ? new MultiplicationUnder10ParamGenerator() : new AdditionUnder10Generator();
	}

}
