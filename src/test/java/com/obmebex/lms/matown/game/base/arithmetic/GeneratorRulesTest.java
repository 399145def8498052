package com.obmebex.lms.matown.game.base.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.entity.RoomObjectLoader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The eight house generators, as a house plays them: five rooms in a row, each asking for a quiz per item
 * of its room.json plus the exit, the pool left by one room feeding the next.
 */
public class GeneratorRulesTest {

	/**
	 * Indexed by house - 1: houses 1 and 3 add, 2 and 4 subtract, 5 and 7 multiply, 6 and 8
	 * divide.
	 */
	private static final char[] OPERATOR_OF_HOUSE = {'+', '-', '+', '-', '*', '/', '*', '/'};

	@Test
	public void everyHouseGivesSolvableQuizzesFromItsBubbles() throws IOException {
		// Every house is played through 30 times. Each round starts a house with an empty pool and
		// a new generator from the factory.
		for (int round = 0; round < 30; round++) {
			for (int house = 1; house <= 8; house++) {
				String type = GameManager.OPERATORS[house - 1];
				ItemParamGenerator generator = new GeneratorFactory().createGenerator(type);
				List<Integer> pool = new ArrayList<Integer>();
				// bubbles the player holds: the pool carried in, plus every number an item releases
				List<Integer> bubbles = new ArrayList<Integer>(pool);
				// bubbles is made once per house, so an answer in a later room may use bubbles
				// released in an earlier one. pool, by contrast, is replaced after every room.
				for (int room = 1; room <= GameManager.ROOM_COUNT; room++) {
					String roomJson = new String(Files.readAllBytes(Paths.get("src/main/assets/matown/game/house" + house + "/room" + room + "/room.json")), StandardCharsets.UTF_8);
					int items = new RoomObjectLoader(roomJson).getItemObjects().size();
					// The room count asked for is one more than the items in room.json, for the
					// exit. The third argument grows with the room: room 1 gives 0.2 and room 5
					// gives 1.0.
					List<ItemParam> quizzes = generator.generate(pool, items + 1, room / 5f);
					String where = type + " room " + room;
					assertNotNull(where, quizzes);
					assertEquals(where + ": a quiz per item plus the exit", items + 1, quizzes.size());
					for (ItemParam quiz : quizzes) {
						// The quiz's own sequence is added before the check, so its answer may use
						// the bubbles it releases.
						bubbles.addAll(quiz.getSequence());
						check(where, house, quiz, bubbles);
					}
					// The next room's pool is what the room's last quiz, the exit, reports as
					// remained.
					pool = quizzes.get(quizzes.size() - 1).getRemained();
				}
			}
		}
	}

	private static void check(String where, int house, ItemParam item, List<Integer> bubbles) {
		String quiz = item.getQuiz();
		List<Integer> solution = item.getSolution();
		where += " " + quiz + " " + solution;
		// indexOf > 0 rather than >= 0: the house's operator must appear, and not as the quiz's
		// first character.
		assertTrue(where, quiz.indexOf(OPERATOR_OF_HOUSE[house - 1]) > 0);

		// the answer goes in the inputs, in order, as single-digit number bubbles the player has
		StringBuilder filled = new StringBuilder();
		int next = 0;
		for (char c : quiz.toCharArray()) {
			// Each 'x' is a blank, filled in order from the solution. Each value must be 0 to 9
			// and is removed from bubbles, so one bubble cannot fill two blanks. Integer.valueOf
			// makes remove take out the value, not the element at that index.
			if (c == 'x') {
				int n = solution.get(next++);
				assertTrue(where + ": operand in range", n >= 0 && n <= 9);
				assertTrue(where + ": bubble " + n + " given", bubbles.remove(Integer.valueOf(n)));
				filled.append(n);
			} else {
				filled.append(c);
			}
		}
		// Every solution value must be used: the number of x's equals the solution's size.
		assertEquals(where, next, solution.size());

		// For example, quiz "x+3=x" with solution [4, 7] is filled as "4+3=7". The two sides are
		// "4+3" and "7", both evaluating to 7.
		String[] sides = filled.toString().split("=");
		int left = evaluate(sides[0]), right = evaluate(sides[1]);
		assertEquals(where + ": answer right", left, right);

		// result is the larger of the left side's value and the largest number written. For
		// "12-5=7" the left side is 7 and the largest number is 12, giving 12, which lies in 10 to
		// 19 as houses 3 and 4 require.
		int result = Math.max(left, maxNumber(filled.toString()));
		switch (house) {
		case 1: case 2:
			assertTrue(where + ": under 10", result < 10);
			break;
		case 3: case 4:
			assertTrue(where + ": from 10 to 20", result >= 10 && result < 20);
			break;
		default:
			assertTrue(where + ": table up to 9x9", result <= 81);
		}
	}

	/**
	 * Splits on runs of non-digits, so minus signs are not read and a leading separator yields an
	 * empty part, which is skipped. "12-5=7" gives 12, 5 and 7, so 12.
	 */
	private static int maxNumber(String s) {
		int max = 0;
		for (String n : s.split("[^0-9]+")) {
			if (!n.isEmpty()) {
				max = Math.max(max, Integer.parseInt(n));
			}
		}
		return max;
	}

	/**
	 * Works strictly left to right with no precedence, using integer arithmetic: "2+3*4" gives 20.
	 * at points at the operator after the current number and moves by one plus the next number's
	 * length. A division must have a nonzero divisor that leaves no remainder.
	 */
	private static int evaluate(String expression) {
		String[] numbers = expression.split("[-+*/]");
		int value = Integer.parseInt(numbers[0]);
		int at = numbers[0].length();
		for (int i = 1; i < numbers.length; i++) {
			char op = expression.charAt(at);
			int n = Integer.parseInt(numbers[i]);
			assertTrue(expression + " divides evenly", op != '/' || n != 0 && value % n == 0);
			value = op == '+' ? value + n : op == '-' ? value - n : op == '*' ? value * n : value / n;
			at += 1 + numbers[i].length();
		}
		return value;
	}
}
