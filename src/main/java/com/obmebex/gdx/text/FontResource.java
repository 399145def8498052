/*
 * Wraps one font file in a FreeTypeFontFactory and makes BitmapFonts of any pixel size from it.
 * The nested Loader lets an AssetManager create it from a resolved file, and dispose releases the
 * factory.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.text.font.FreeTypeFontFactory;

/**
 * 字体资源: a loaded TrueType font file, from which fonts of any size are made. Glyphs are made
 * when text first uses them, so any character of the file can be shown; the fonts made stay valid
 * until the resource is disposed.
 */
public class FontResource implements FontConfig, Disposable {

	private final String path;
	private final FreeTypeFontFactory factory;

	public FontResource(String path, FileHandle fontFile) {
		this.path = path;
		this.factory = new FreeTypeFontFactory(fontFile);
	}

	@Override
	public String getName() {
		// Gives the file name without its last extension: "fonts/Sans.ttf" gives "Sans" and
		// "a.b.ttf" gives "a.b"; with no slash, lastIndexOf is -1 and the whole name is kept.
		return path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
	}

	@Override
	public String getPath() {
		return path;
	}

	/**
	 * Makes a font of the given pixel size, flipped for the y-down world.
	 */
	public BitmapFont generateFont(int size) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.flip = true;
		parameter.incremental = true;
		// Each call returns a new BitmapFont.
		return factory.generateFont(parameter);
	}

	@Override
	public void dispose() {
		factory.dispose();
	}

	/**
	 * Loads a FontResource through an AssetManager: setLoader(FontResource.class, new
	 * FontResource.Loader(resolver)).
	 */
	public static class Loader extends SynchronousAssetLoader<FontResource, Loader.Parameters> {

		public Loader(FileHandleResolver resolver) {
			// As a SynchronousAssetLoader, load runs on the rendering thread during
			// AssetManager.update.
			super(resolver);
		}

		@Override
		public FontResource load(AssetManager assetManager, String fileName, FileHandle file, Parameters parameter) {
			// The asset's file name becomes the resource path, so getName derives from it.
			return new FontResource(fileName, file);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
			// No dependencies: the font file is read directly, and nothing else is queued.
			return null;
		}

		public static class Parameters extends AssetLoaderParameters<FontResource> {
		}
	}
}
