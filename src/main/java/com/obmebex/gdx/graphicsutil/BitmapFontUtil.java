/*
 * Static helpers around libGDX BitmapFont. They cut a glyph's TextureRegion out of the font
 * texture, read the size from a .fnt header line, and read a glyph's horizontal advance.
 * findFontFile builds candidate .fnt names from FreeType parameters and returns the first one the
 * plugin asset manager reports as existing, or null when none exists.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler2;
import com.obmebex.gdx.plugin.PluginRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * BitmapFont 工具集
 */
public class BitmapFontUtil {

	static final String TAG = "BitmapFontUtil";

	/**
	 * 返回BitmapFont字形的TextureRegion
	 */
	public static TextureRegion getGlyphRegion (BitmapFont font, char ch) {
		// Assumes ch is in the font; for a missing glyph, getGlyph gives null and the field reads
		// below fail.
		BitmapFont.Glyph glyph = font.getData().getGlyph(ch);
		// getRegion is the first page, so this assumes the glyph lies on that page.
		Texture texture = font.getRegion().getTexture();
		TextureRegion glyphTextureRegion = new TextureRegion(texture, glyph.srcX, glyph.srcY, glyph.width, glyph.height);
		// BitmapFont是上下颠倒的，我们需要Flip一下
		glyphTextureRegion.flip(false, true);
		return glyphTextureRegion;
	}

	public static int getFontSize (BitmapFont font) {
		FileHandle fontFile = font.getData().getFontFile();
		// 读入字体文件的第一行，获取size=之后的字符串，然后转成数值。
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
		try {
			String line = reader.readLine();
			// Example header "info face=\"Arial\" size=32 bold=0": sizeStart lands after "size="
			// and sizeEnd at the next space, giving "32". abs turns a negative size such as -32
			// into 32. Without a space after the value, indexOf returns -1, substring throws, and
			// the catch wraps the exception.
			int sizeStart = line.indexOf("size=") + "size=".length();
			int sizeEnd = line.indexOf(" ", sizeStart);
			String sizeString = line.substring(sizeStart, sizeEnd);
			return Math.abs(Integer.parseInt(sizeString));
		} catch (Exception ex) {
			throw new GdxRuntimeException("Error reading font file: " + fontFile, ex);
		} finally {
			// Closing the reader also closes the stream opened by fontFile.read().
			StreamUtils.closeQuietly(reader);
		}
	}
	
	/**
	 * 查找指定条件下的字体文件
	 */
	public static FileHandle findFontFile (String baseFontPath, FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
		// 猜测字体文件的名称
		final int size = parameter.size;
		final Color color = parameter.color;
		final String characters = parameter.characters;
		String[] fileNames;
		// When characters equals this fixed set, the names omit it; otherwise it is appended to
		// every candidate. For base "fonts/a" and size 16, the order is "fonts/a_16_" + color +
		// ".fnt", then "fonts/a_16.fnt", then "fonts/a.fnt".
		if (characters.equals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$\u20ac-%+=#_&~*\u007f")) {
			fileNames = new String[] {
					baseFontPath + "_" + size + "_" + color.toString() + ".fnt", 
					baseFontPath + "_" + size + ".fnt", 
					baseFontPath + ".fnt" };
		} else {
			fileNames = new String[] {
					baseFontPath + "_" + size + "_" + color.toString() + "_" + characters + ".fnt",
					baseFontPath + "_" + size + "_" + characters + ".fnt",
					baseFontPath + "_" + characters + ".fnt" };
		}

		// 检查字体文件, 如果存在则不重新生成
		final SharedAssetManager assetManager = PluginRegistry.instance.getAssetManager();
		// Candidates run from most to least specific; an AppRuntimeException from one name is
		// logged, and the next name is tried.
		for (String filename : fileNames) {
			try {
				FileHandle resolveFileHandle = assetManager.resolve(filename);
				if (assetManager.exists(resolveFileHandle)) {
					return resolveFileHandle;
				}
			} catch (AppRuntimeException e) {
				ExceptionHandler2.log(TAG, e);
			}
		}
		
		return null;
	}

	public static int getGlyphXAdvance (BitmapFont font, char ch) {
		BitmapFont.Glyph glyph = font.getData().getGlyph(ch);
		return glyph.xadvance;
	}

}
