/*
 * Static JSON helpers: parse wraps libGDX's JsonReader, and prettyPrint joins multi-line text into
 * a single line.
 */
package com.obmebex.gdx.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class GdxJson {

	public static final String TAG = "GdxJsonParser";

	public static JsonValue parse(String json) {
		JsonValue root;
		if (json == null || json.equals("")) {
			// Null or empty input skips the reader and returns a string-typed JsonValue.
			root = new JsonValue("");
		} else {
			JsonReader reader = new JsonReader();
			root = reader.parse(json);
		}
		return root;
	}

	/*
	 * 合并各行文本，下一行不以 '}' 开头时补上逗号
	 */
	public static String prettyPrint(String raw) {
		String prettyContent = null;
		if (raw != null) {
			String[] lines = raw.split("\\n");
			StringBuilder builder = new StringBuilder();
			builder.append(lines[0]);
			// Lines after the first and before the last get a comma unless the following line
			// starts with '}', e.g. "{", "a:1", "b:2", "}" becomes "{a:1,b:2}".
			for (int i = 1; i < lines.length - 1; i++) {
				String nextLine = lines[i + 1];

				char nextLineStartChar = nextLine.charAt(0);

				builder.append(lines[i]);
				if (nextLineStartChar != '}') {
					builder.append(",");
				}
			}
			if (lines.length > 1) {
				builder.append(lines[lines.length - 1]);
			}
			prettyContent = builder.toString();
		}
		// Null input returns null.
		return prettyContent;
	}
}
