/*
 * Builds a game's objects by reflection from naming conventions. getGame calls a static factory
 * method on a named class. getWorld, getAsset and getItem turn the game's dotted type into a class
 * name in the game's own package and call a one-argument constructor. getAssetInfos and
 * getItemInfos ask the info loaders first and fall back to reflective AssetInfo/ItemInfo classes
 * only when those return an empty array. Every lookup goes through the shared classLoader field,
 * so setClassLoader or setClassDirectory must run before the lookups that need the new classes;
 * most failures are logged when enabled and end in a null return.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.classloader.GameClassLoader;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoLoader;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.jade.JadeItemInfoLoader;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.util.ArrayUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class DefaultFactoryPlugin implements JadeInfoProvider {

	static final String LOG_TAG = "DefaultFactoryPlugin";

	/**
	 * Defaults to the loader that loaded this plugin; setClassLoader and setClassDirectory replace
	 * it, and every Class.forName call below uses it.
	 */
	private ClassLoader classLoader = this.getClass().getClassLoader();

	@Override
	public JadeGame getGame(String className) {
		try {
			// getMethods lists public methods including inherited ones, and forName with true runs
			// the class's static initializers at this point.
			Method[] methods = Class.forName(className, true, classLoader).getMethods();

			Method newInstanceMethod = null;

			for (Method method : methods) {
				if (method.getName().equals("newInstance")) {
					newInstanceMethod = method;
					break;
				}
			}

			// getInstance is tried only when no public method named newInstance exists, so
			// newInstance wins when a class has both.
			if (newInstanceMethod == null) {
				for (Method method : methods) {
					if (method.getName().equals("getInstance")) {
						newInstanceMethod = method;
						break;
					}
				}
			}

			if (newInstanceMethod != null) {
				// The method is invoked with a null target and no arguments, so it must be static
				// and take no parameters; otherwise invoke throws and the catch below returns
				// null.
				return (JadeGame) newInstanceMethod.invoke(null);
			} else {
				if (GameConfig.LOG_ERROR) {
					String message = "game doesn't have method newInstance or getInstance, class name:" + className;
					Gdx.app.log(LOG_TAG, message);
				}

				return null;
			}
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				Gdx.app.log(LOG_TAG, "game doesn't exist, class name:" + className);
				e.printStackTrace();
			}

			return null;
		}
	}

	/**
	 * 根据game来生成对应的{@link JadeWorld}
	 */
	@Override
	public JadeWorld getWorld(JadeGame game) {
		JadeAsset asset = game.getAsset();

		String worldType = game.getType();
		// Example: type "space.shooter" splits into "space" and "shooter", each gets an upper-case
		// first letter, giving "SpaceShooterWorld" in the game class's package. An empty segment,
		// as in "a..b", makes substring(0, 1) throw here, outside the try, so that exception
		// reaches the caller.
		String[] segments = worldType.split("\\.");

		String worldName = "";
		for (int i = 0; i < segments.length; i++) {
			worldName += segments[i].substring(0, 1).toUpperCase() + segments[i].substring(1);
		}
		worldName += "World";

		// Holds only the package name, so the world class must live in the same package as the
		// game's concrete class.
		String className = game.getClass().getPackage().getName();

		try {
			Class<?> clazz = Class.forName(className + "." + worldName, true, classLoader);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();
			// Each constructor is checked for a single parameter that accepts the game first, then
			// the asset, and the first constructor matching either is used; a null asset never
			// matches because isInstance(null) is false.
			for (Constructor<?> constructor : constructors) {
				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {
					return (JadeWorld) constructor.newInstance(game);
				} else if (constructor.getParameterTypes().length == 1
						&& constructor.getParameterTypes()[0].isInstance(asset)) {
					return (JadeWorld) constructor.newInstance(asset);
				}
			}
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
		}

		// Reached both when an exception was caught and when no constructor had a matching single
		// parameter.
		if (GameConfig.LOG_ERROR) {
			String message = "failed to create world, game:" + game.getType();
			Gdx.app.log(LOG_TAG, message);
		}

		return null;
	}

	/**
	 * 根据game来生成对应的{@link JadeAsset}
	 */
	@Override
	public JadeAsset getAsset(JadeGame game) {
		// Same naming rule as getWorld with the suffix "Asset"; only a constructor taking the game
		// is accepted.
		String[] segments = game.getType().split("\\.");
		String assetName = "";
		for (int i = 0; i < segments.length; i++) {
			assetName += segments[i].substring(0, 1).toUpperCase() + segments[i].substring(1);
		}
		assetName += "Asset";

		String className = game.getClass().getPackage().getName();

		try {
			Class<?> clazz = Class.forName(className + "." + assetName, true, classLoader);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();
			for (Constructor<?> constructor : constructors) {
				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {
					return (JadeAsset) constructor.newInstance(game);
				}
			}
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
		}

		if (GameConfig.LOG_ERROR) {
			String message = "failed to create asset, type:" + game.getType();
			Gdx.app.log(LOG_TAG, message);
		}

		return null;
	}

	/**
	 * 根据game来生成对应的{@link JadeItem}
	 */
	@Override
	public JadeItem getItem(JadeGame game) {
		String[] segments = game.getType().split("\\.");
		String assetName = "";
		for (int i = 0; i < segments.length; i++) {
			assetName += segments[i].substring(0, 1).toUpperCase() + segments[i].substring(1);
		}
		assetName += "Item";

		String className = game.getClass().getPackage().getName();

		try {
			// Same naming rule with the suffix "Item". A missing Item class is not logged, because
			// ClassNotFoundException is excluded below, and a class with no matching constructor
			// also returns null without a log.
			Class<?> clazz = Class.forName(className + "." + assetName, true, classLoader);
			Constructor<?>[] constructors = clazz.getDeclaredConstructors();
			for (Constructor<?> constructor : constructors) {
				if (constructor.getParameterTypes().length == 1 && constructor.getParameterTypes()[0].isInstance(game)) {
					return (JadeItem) constructor.newInstance(game);
				}
			}
		} catch (Exception e) {
			if (!(e instanceof ClassNotFoundException) && GameConfig.LOG_ERROR) {
				String message = "failed to create item, type:" + game.getType();
				Gdx.app.log(LOG_TAG, message);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 读取{@link JadeAsset}的资源描述集合
	 */
	@Override
	public JadeAssetInfo[] getAssetInfos(JadeGame game) {
		// The loader result is used whenever it is non-empty; the reflective classes are consulted
		// only for an empty array.
		JadeAssetInfo[] infos = JadeAssetInfoLoader.load(game);
		if (infos.length == 0) {
			infos = loadAssetInfos(game);
		}

		return infos;
	}

	/**
	 * 读取{@link JadeItem}的资源描述集合
	 */
	@Override
	public JadeItemInfo[] getItemInfos(JadeGame game) {
		// Same fallback as getAssetInfos, with loadItemInfos as the reflective source.
		JadeItemInfo[] infos = JadeItemInfoLoader.load(game);
		if (infos.length == 0) {
			infos = loadItemInfos(game);
		}

		return infos;
	}

	/**
	 * 从game所在包的AssetInfo类中读取资源描述
	 */
	private JadeAssetInfo[] loadAssetInfos(JadeGame<?, ?> game) {
		JadeAssetInfo[] defaultAssetInfos = null;
		JadeAssetInfo[] specialAssetInfos = null;
		// Everything before the last dot of the game's class name, that is, its package.
		final String PACKAGE_NAME = game.getClass().getName().substring(0, game.getClass().getName().lastIndexOf("."));

		String[] assets = game.getArguments();

		// 特殊（此game需要的独有素材）
		if (assets != null && assets.length > 0) {
			// Only the first argument is used. Example: "big_{red}_Box" splits into "big",
			// "{red}", "Box"; each is lowercased, a fully braced segment has its braces stripped
			// and adds "Upper" first, then each gets a capital first letter, giving the class
			// AssetInfoBigUpperRedBox.
			String[] split = assets[0].split("_");

			String specialDataString = "";
			for (int i = 0; i < split.length; i++) {
				String segment = split[i];
				segment = segment.toLowerCase();
				if (segment.startsWith("{") && segment.endsWith("}")) {
					segment = segment.substring(1, segment.length() - 1);
					specialDataString += "Upper";
				}

				// Braces that do not wrap the whole segment are removed without adding "Upper", so
				// "{red" becomes "Red".
				if (segment.contains("{") || segment.contains("}")) {
					segment = segment.replace("{", "");
					segment = segment.replace("}", "");
				}
				// An empty segment, from "a__b" or "{}", makes substring(0, 1) throw outside the
				// try, so the exception leaves this method.
				segment = segment.substring(0, 1).toUpperCase() + segment.substring(1);
				specialDataString += segment;
			}
			String specialDataClassName = PACKAGE_NAME + ".AssetInfo" + specialDataString;

			try {
				// The class is created with its no-argument constructor and only its data field is
				// read; any failure leaves specialAssetInfos null and logs just a warning.
				JadeAssetInfo assetInfo = (JadeAssetInfo) Class.forName(specialDataClassName, true, classLoader).newInstance();
				specialAssetInfos = assetInfo.data;
			} catch (Exception e) {
				if (GameConfig.LOG_WARNING) {
					Gdx.app.log(LOG_TAG, "failed to load asset class, class:" + specialDataClassName);
				}
			}
		}

		// 一般（此game需要的共有素材）
		try {
			// The shared AssetInfo class is loaded whether or not the special one was found, and
			// either array may be null when handed to merge.
			String defaultDataClassName = PACKAGE_NAME + ".AssetInfo";
			JadeAssetInfo assetInfo = (JadeAssetInfo) Class.forName(defaultDataClassName, true, classLoader).newInstance();
			defaultAssetInfos = assetInfo.data;
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
		}

		return JadeAssetInfoLoader.merge(defaultAssetInfos, specialAssetInfos);
	}

	public JadeItemInfo[] loadItemInfos(JadeGame game) {
		// These start as empty arrays, unlike in loadAssetInfos, so a missing class adds nothing
		// to the concat at the end.
		JadeItemInfo[] defaultAssetInfos = new JadeItemInfo[0];
		JadeItemInfo[] specialAssetInfos = new JadeItemInfo[0];
		final String PACKAGE_NAME = game.getClass().getName().substring(0, game.getClass().getName().lastIndexOf("."));

		String[] assets = game.getArguments();

		// 特殊（此game需要的独有素材）
		if (assets != null && assets.length >= 1) {
			String[] split = assets[0].split("_");

			String specialDataString = "";
			for (int i = 0; i < split.length; i++) {
				String segment = split[i];

				segment = segment.toLowerCase();
				// Braces that do not wrap the whole segment are kept as they are here and end up
				// in the class name.
				if (segment.startsWith("{") && segment.endsWith("}")) {
					segment = segment.substring(1, segment.length() - 1);
					specialDataString += "Upper";
				}

				segment = segment.substring(0, 1).toUpperCase() + segment.substring(1);
				specialDataString += segment;
			}
			String specialDataClassName = PACKAGE_NAME + ".ItemInfo" + specialDataString;

			try {
				JadeItemInfo itemData = (JadeItemInfo) Class.forName(specialDataClassName, true, classLoader).newInstance();
				specialAssetInfos = itemData.data;
			} catch (Exception e) {
				if (GameConfig.LOG_WARNING) {
					Gdx.app.log(LOG_TAG, "failed to load item data, class:" + specialDataClassName);
				}
			}
		}

		// 一般（此game需要的共有素材）
		try {
			String defaultDataClassName = PACKAGE_NAME + ".ItemInfo";
			JadeItemInfo assetInfo = (JadeItemInfo) Class.forName(defaultDataClassName, true, classLoader).newInstance();
			defaultAssetInfos = assetInfo.data;
		} catch (Exception e) {
			if (GameConfig.LOG_WARNING) {
				Gdx.app.log(LOG_TAG, "failed to load item data, class:" + PACKAGE_NAME + ".ItemInfo");
			}
		}

		// Default entries come first, then the argument-specific ones.
		return ArrayUtils.concat(new JadeItemInfo[][]{defaultAssetInfos, specialAssetInfos});
	}

	/**
	 * 获取自定义类加载器
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * 设置新的类加载器
	 * 
	 * @param classLoader 新的类加载器
	 */
	public void setClassLoader(URLClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * 设置class文件所在根目录
	 * 
	 * @param classDirectory class根目录
	 */
	public void setClassDirectory(String classDirectory) {
		URL[] classpathUrls;
		try {
			classpathUrls = new URL[1];
			// The directory is resolved against local storage and the new GameClassLoader replaces
			// the field; if anything throws, the previous loader stays in use.
			URL url = Gdx.files.local(classDirectory).file().toURI().toURL();
			classpathUrls[0] = url;

			classLoader = new GameClassLoader(classpathUrls);
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 动态加载类
	 * 
	 * @param fullClassName class全名
	 * @param classDirectory class根目录
	 * @return 加载class结束之后的类
	 */
	public Class<?> loadClass(String fullClassName, String classDirectory) {
		try {
			URL[] classpathUrls = new URL[1];
			URL url = Gdx.files.local(classDirectory).file().toURI().toURL(); // 设置classpathUrls[0]为用户给出的class根目录的正确URL
			classpathUrls[0] = url;

			// 设置自定义的类加载器，加载在指定目录下的类
			URLClassLoader gameClassLoader = new GameClassLoader(classpathUrls, classLoader);
			return gameClassLoader.loadClass(fullClassName);
		} catch (Exception e) {
			if (GameConfig.LOG_ERROR) {
				e.printStackTrace();
			}

			return null;
		}
	}
}
