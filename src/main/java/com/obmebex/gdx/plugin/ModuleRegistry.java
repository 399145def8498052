/*
 * Keeps game modules in registration order, at most one per id, and finds them by linear search.
 * getProduct joins a module's first root with product data from PluginRegistry.iapPlugin.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.product.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏模块注册表（计费模块）
 */
public class ModuleRegistry {

	private final List<GameModule> modules = new ArrayList<GameModule>();

	/** 注册模块，同 id 的模块被替换 */
	public void register(GameModule module) {
		// Replacing removes the old entry and appends the new one, so a re-registered id moves to
		// the end.
		GameModule old = getModule(module.getId());
		if (old != null) {
			modules.remove(old);
		}
		modules.add(module);
	}

	public GameModule getModule(String id) {
		for (GameModule module : modules) {
			if (module.getId().equals(id)) {
				return module;
			}
		}
		return null;
	}

	public GameModule get(String id) {
		return getModule(id);
	}

	public List<GameModule> getModules() {
		return modules;
	}

	/**
	 * 模块的主产品（第一个产品），已同步的产品信息优先，否则只有 id，未购买
	 */
	public ProductInfo getProduct(String id) {
		GameModule module = getModule(id);
		// The id must name a registered module whose listRoots is non-empty; otherwise this line
		// throws.
		String productId = module.listRoots()[0];
		ProductInfo productInfo = PluginRegistry.iapPlugin != null ? PluginRegistry.iapPlugin.getBundle(id, productId) : null;
		return productInfo != null ? productInfo : new ProductInfo(id, productId, null, null, null, null, null, null, null, false);
	}
}
