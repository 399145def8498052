/*
 * Draws one string with a bitmap font and keeps width and height equal to the laid-out text. The
 * font is built lazily from the FontResource at the current integer size and cached until the size
 * changes. Every setter that affects layout reruns layoutText, so the measured size stays current.
 * draw repeats the same scale, alignment and wrap arguments, so what is drawn matches what was
 * measured.
 */
package com.obmebex.gdx.actor.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.obmebex.gdx.actor.ColoredText;
import com.obmebex.gdx.actor.base.BaseActor;
import com.obmebex.gdx.text.FontConfig;
import com.obmebex.gdx.text.FontResource;

/**
 * A ColoredText drawn with fonts made from a FontResource. The font is made again when the size
 * changes; with a line width, longer text wraps onto more lines.
 */
public class TextFontWrapper extends BaseActor implements ColoredText {

	private final FontResource fontResource;
	private BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();

	private String text = "";
	/**
	 * generateFont receives this truncated to int, so a size of 32.7 builds a 32-point font.
	 */
	private float fontSize = 32;
	/**
	 * Zero or less means no wrapping, because lineWidth > 0 is passed as the wrap flag to both
	 * layout and draw.
	 */
	private float lineWidth;
	private float letterSpacing;
	private int align = Align.left;

	public TextFontWrapper(FontResource fontResource) {
		this.fontResource = fontResource;
		// Text defaults to black, while BaseActor's colour starts white.
		color.set(Color.BLACK);
	}

	private BitmapFont getBitmapFont() {
		if (font == null) {
			font = fontResource.generateFont((int) fontSize);
		}
		return font;
	}

	private void layoutText() {
		BitmapFont bitmapFont = getBitmapFont();
		// Setting the font data's scale before measuring makes width and height include the
		// actor's scale. BitmapFontData.setScale sets both axes, so only scaleX is used.
		bitmapFont.getData().setScale(scaleX);
		layout.setText(bitmapFont, text, color, lineWidth, align, lineWidth > 0);
		// The actor's size follows the measured text. For example, doubling the scale roughly
		// doubles width and height.
		width = layout.width;
		height = layout.height;
	}

	@Override
	public void setColor(Color color) {
		this.color = new Color(color);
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
		// An unchanged size returns at once, without rebuilding the font or redoing the layout.
		if (fontSize != this.fontSize) {
			this.fontSize = fontSize;
			// Dropping the cached font makes the layout just below build one at the new size.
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
	public void setScale(float scale) {
		super.setScale(scale);
		layoutText();
	}

	@Override
	public void draw(Batch batch) {
		BitmapFont bitmapFont = getBitmapFont();
		bitmapFont.getData().setScale(scaleX);
		bitmapFont.setColor(color);
		bitmapFont.draw(batch, text, x, y, lineWidth, align, lineWidth > 0);
	}
}
