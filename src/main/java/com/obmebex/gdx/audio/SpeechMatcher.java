/*
 * Scores recognised speech against an expected phrase: after both are normalised, containment
 * scores 1, and otherwise the score is one minus the Levenshtein distance over the longer length.
 */
package com.obmebex.gdx.audio;

public class SpeechMatcher {

	/**
	 * 计算expected和speech的相似度
	 * @param expected 期望值
	 * @param speech 判断值
	 * @return 返回相识度，1为完全匹配，0为完全不匹配
	 */
	public static float similarity(String expected, String speech) {
		expected = normalizeDigits(expected);
		speech = normalizeDigits(speech);

		if (speech.contains(expected)) {
			return 1;
		}

		int ed = editDistance(expected, speech);
		int length = Math.max(expected.length(), speech.length());

		// Example: "cat" against "cut" has distance 1 over length 3, giving 2/3.
		return (length - ed) / (float) length;
	}
	
	
	public static float dbToAmplitude(float rmsDB) {
		// 0 dB gives 10, and 10 dB gives 100.
		return (float) (10 * Math.pow(10, rmsDB / 10.0));
	}

	private static String normalizeDigits(String expected) {
		// Digits are replaced before lowercasing, and only 1 to 5 are spelled out.
		return expected.replaceAll("1", "one").replaceAll("2", "two").replaceAll("3", "three").replaceAll("4", "four").replaceAll("5", "five").toLowerCase();
	}

	private static int min3(int a, int b, int c) {
		return Math.min(Math.min(a, b), c);
	}

	private static int editDistance(String s, String t) {
		int d[][];
		int n; // length of s
		int m; // length of t
		int i; // iterates through s
		int j; // iterates through t
		char s_i; // ith character of s
		char t_j; // jth character of t
		int cost; // cost

		n = s.length();
		m = t.length();
		d = new int[n + 1][m + 1];

		for (i = 0; i <= n; i++) {
			d[i][0] = i;
		}

		for (j = 1; j <= m; j++) {
			d[0][j] = j;
		}

		for (i = 1; i <= n; i++) {

			s_i = s.charAt(i - 1);

			for (j = 1; j <= m; j++) {

				t_j = t.charAt(j - 1);

				if (s_i == t_j) {
					cost = 0;
				} else {
					cost = 1;
				}

				d[i][j] = min3(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost);

			}

		}

		return d[n][m];

	}

}
