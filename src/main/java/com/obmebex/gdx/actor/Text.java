/*
 * Drawable text contract with settable content, font size, line width and letter spacing.
 */
package com.obmebex.gdx.actor;

public interface Text extends Drawable2 {

	void setFontSize(float fontSize);

	void setText(String text);

	void setLineWidth(float lineWidth);

	void setLetterSpacing(float letterSpacing);

	String getText();

	float getFontSize();
	
}
