/*
 * Holds a string, size, color and font, and keeps the entity's width and height equal to the
 * laid-out text plus padding, because every setter that changes the layout calls layoutText. A
 * font built from a FontConfig is owned here and made again when the size changes; a given
 * BitmapFont is only borrowed.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.entity.Entity;

/**
 * 文字实体: a string drawn with a font made from a FontConfig at the given size, or with a given
 * BitmapFont. The position is the top left corner of the text; the size is the size of the laid
 * out text plus the padding on each side.
 */
public class TextEntity extends Entity {

	public static final int DEFAULT_FONT_SIZE = 32;

	private String text;
	private int fontSize;
	private Color textColor;
	private FontConfig fontConfig;
	/**
	 * Created once per entity from fontConfig's path and reused for every size; it stays null when
	 * the BitmapFont constructor is used.
	 */
	private transient FontResource fontResource;
	private transient BitmapFont font;
	private final transient GlyphLayout layout = new GlyphLayout();

	/**
	 * Text wider than this wraps onto more lines; 0 keeps each line whole.
	 */
	private int wrapWidth;

	public TextEntity(String text, int fontSize, Color color, FontConfig fontConfig) {
		this.text = text;
		this.fontSize = fontSize;
		// Copied so later changes to the caller's Color don't reach this entity.
		this.textColor = new Color(color);
		this.fontConfig = fontConfig;
		createFont();
		layoutText();
	}

	public TextEntity(String text, FontConfig fontConfig) {
		this(text, DEFAULT_FONT_SIZE, Color.BLACK, fontConfig);
	}

	public TextEntity(String text, BitmapFont font) {
		this.text = text;
		this.font = font;
		// With a given font, fontSize just records its line height and fontConfig stays null, so
		// setFontSize leaves it unchanged.
		this.fontSize = (int) font.getLineHeight();
		this.textColor = new Color(font.getColor());
		layoutText();
	}

	private void createFont() {
		if (fontResource == null) {
			fontResource = new FontResource(fontConfig.getPath(), AssetFileResolver.resolve(fontConfig.getPath()));
		}
		font = fontResource.generateFont(fontSize);
	}

	/**
	 * Lays the text out again and takes its size.
	 */
	protected void layoutText() {
		font.setColor(textColor);
		// A wrapWidth of 0 disables wrapping. For example, text laid out at 100 by 40 with padding
		// 5 gives an entity of 110 by 50.
		layout.setText(font, text, textColor, wrapWidth, Align.left, wrapWidth > 0);
		setWidth(layout.width + padding * 2);
		setHeight(layout.height + padding * 2);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		layoutText();
	}

	/**
	 * The entity's own text, which its size follows; setContent hands it on to setText too, which
	 * a text field overrides for its measuring text.
	 */
	public String getContent() {
		return text;
	}

	public void setContent(String content) {
		this.text = content;
		layoutText();
		setText(content);
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * A font made from a FontConfig is made again at the new size; a given BitmapFont keeps its
	 * size.
	 */
	public void setFontSize(int fontSize) {
		if (fontSize != this.fontSize && fontConfig != null) {
			this.fontSize = fontSize;
			createFont();
			layoutText();
		}
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color textColor) {
		// No relayout is needed, because color doesn't change size and draw sets the font color
		// every frame.
		this.textColor = new Color(textColor);
	}

	public BitmapFont getFont() {
		return font;
	}

	public void setWrapWidth(int wrapWidth) {
		this.wrapWidth = wrapWidth;
		layoutText();
	}

	@Override
	public void setPadding(float padding) {
		super.setPadding(padding);
		layoutText();
	}

	/**
	 * Fixed width of the field, or WRAP_CONTENT for the width of the text.
	 */
	public void setFieldWidth(int fieldWidth) {
		setLayoutWidth(fieldWidth);
	}

	@Override
	public void draw(Batch batch) {
		// The entity's alpha fades the text: a color alpha of 0.8 at an entity alpha of 0.5 draws
		// at 0.4.
		font.setColor(textColor.r, textColor.g, textColor.b, textColor.a * getAlpha());
		font.draw(batch, text, getX() + padding, getY() + padding, wrapWidth, Align.left, wrapWidth > 0);
	}

	@Override
	public void dispose() {
		// Only a font made here is freed, the BitmapFont first and then its resource; a given font
		// stays with its owner, and a second dispose does nothing.
		if (fontResource != null) {
			font.dispose();
			fontResource.dispose();
			fontResource = null;
		}
	}
}
