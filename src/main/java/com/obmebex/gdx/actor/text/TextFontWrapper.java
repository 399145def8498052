package com.obmebex.gdx.actor.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.obmebex.gdx.actor.ColoredText;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.FontResource;

/**
 * A ColoredText drawn with fonts made from a FontResource. The font is made again when the size
 * changes; with a line width, longer text wraps onto more lines.
 */
public class TextFontWrapper implements ColoredText {

	private final FontResource fontResource;
	private BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();

	private String text = "";
	private float fontSize = 32;
	private float lineWidth;
	private float letterSpacing;
	private Color color = new Color(Color.BLACK);
	private int align = Align.left;

	private float x, y, width, height;
	private float originX, originY;
	private float rotation;
	private float scale = 1;
	private float alpha = 1;

	public TextFontWrapper(FontResource fontResource) {
		this.fontResource = fontResource;
	}

	private BitmapFont getBitmapFont() {
		if (font == null) {
			font = fontResource.generateFont((int) fontSize);
		}
		return font;
	}

	private void layoutText() {
		BitmapFont bitmapFont = getBitmapFont();
		bitmapFont.getData().setScale(scale);
		layout.setText(bitmapFont, text, color, lineWidth, align, lineWidth > 0);
		width = layout.width;
		height = layout.height;
	}

	@Override
	public void setColor(Color color) {
		this.color = new Color(color);
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setAlign(int align) {
		this.align = align;
		layoutText();
	}

	@Override
	public int getAlign() {
		return align;
	}

	@Override
	public FontConfig getFont() {
		return fontResource;
	}

	@Override
	public void setFontSize(float fontSize) {
		if (fontSize != this.fontSize) {
			this.fontSize = fontSize;
			font = null;
			layoutText();
		}
	}

	@Override
	public float getFontSize() {
		return fontSize;
	}

	@Override
	public void setText(String text) {
		this.text = text;
		layoutText();
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		layoutText();
	}

	/**
	 * Stored only: BitmapFont lays glyphs out by their own advance.
	 */
	@Override
	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setOriginX(float originX) {
		this.originX = originX;
	}

	@Override
	public float getOriginX() {
		return originX;
	}

	@Override
	public void setOriginY(float originY) {
		this.originY = originY;
	}

	@Override
	public float getOriginY() {
		return originY;
	}

	@Override
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	@Override
	public float getRotation() {
		return rotation;
	}

	@Override
	public void setScale(float scale) {
		this.scale = scale;
		layoutText();
	}

	@Override
	public float getScale() {
		return scale;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	@Override
	public void draw(Batch batch) {
		BitmapFont bitmapFont = getBitmapFont();
		bitmapFont.getData().setScale(scale);
		bitmapFont.setColor(color.r, color.g, color.b, color.a * alpha);
		bitmapFont.draw(batch, text, x, y, lineWidth, align, lineWidth > 0);
	}
}
