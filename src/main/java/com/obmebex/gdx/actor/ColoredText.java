/*
 * Extends the text contract with a tint colour, an integer alignment code and read access to its
 * font configuration.
 */
package com.obmebex.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.text.FontConfig;

public interface ColoredText extends Text {
	
	void setColor(Color color);
	Color getColor();

	void setAlign(int align);
	int getAlign();

	FontConfig getFont();

}
