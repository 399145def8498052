/*
 * Keeps entities sorted by z order in a copy-on-write list. The overridden add, set and addAll
 * methods route through findInsertIndex, which places an entity after entities of equal z order.
 * Each overridden mutator then ends in rebuildLayers. rebuildLayers regroups the sorted list into
 * DrawLayers in ascending z order, and puts an IndexedDrawable into one layer for each index it
 * reports. The index arguments of add(int, …) and addAll(int, …) are ignored.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.IndexedDrawable;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按 Entity z order 排序的列表：插入、替换、删除时重新组织图层。
 */
public class DrawOrder extends CopyOnWriteArrayList {

	/**
	 * Cleared and rebuilt by rebuildLayers after each change, so edits made through getLayers are
	 * overwritten.
	 */
	private CopyOnWriteArrayList<DrawLayer> layers;

	public DrawOrder() {
		super();
		layers = new CopyOnWriteArrayList<DrawLayer>();
	}

	@Override
	@Deprecated
	public void add(int index, Object object) {
		addEntity(index, (Entity) object);
	}

	@Override
	public boolean add(Object object) {
		return insertSorted((Entity) object);
	}

	@Override
	public Object remove(int index) {
		return removeAt(index);
	}

	@Override
	public Object set(int index, Object entity) {
		return replaceAt(index, (Entity) entity);
	}

	public boolean insertSorted(Entity entity) {
		int index = findInsertIndex(entity);
		super.add(index, entity);

		rebuildLayers();
		return true;
	}

	public Entity replaceAt(int index, Entity entity) {
		Entity oldEntity = (Entity) get(index);
		// An unchanged z order keeps the slot. Otherwise the entity is removed and reinserted at
		// its sorted position.
		if (oldEntity.getZOrder() == entity.getZOrder()) {
			super.set(index, entity);
		} else {
			removeAt(index);
			insertSorted(entity);
		}

		rebuildLayers();
		return entity;
	}

	@Override
	public boolean addAll(Collection collection) {
		for (Object object : collection) {
			Entity entity = (Entity) object;
			// Elements are placed one at a time, so the list stays sorted even when the collection
			// isn't.
			int index = findInsertIndex(entity);
			super.add(index, entity);
		}

		rebuildLayers();
		return true;
	}

	@Override
	@Deprecated
	public boolean addAll(int index, Collection collection) {
		return addAll(collection);
	}

	public Entity removeAt(int index) {
		Entity entity = (Entity) super.remove(index);

		rebuildLayers();

		return entity;
	}

	@Override
	public boolean remove(Object object) {
		if (object instanceof Entity) {
			return removeEntity((Entity) object);
		} else {
			return false;
		}
	}

	public boolean removeEntity(Entity entity) {
		boolean success = super.remove(entity);

		rebuildLayers();

		return success;
	}

	@Deprecated
	public void addEntity(int index, Entity entity) {
		insertSorted(entity);
	}

	/**
	 * Orders [1, 3, 5] with a new 0 give index 0, and with a new 5 give index 3.
	 */
	private int findInsertIndex(Entity entity) {
		int index;
		int max = size();
		if (max == 0) {
			index = 0;
		} else if (entity.getZOrder() < ((Entity) get(0)).getZOrder()) {
			index = 0;
		} else if (entity.getZOrder() < ((Entity) get(max - 1)).getZOrder()) {
			index = Collections.binarySearch(this, entity);
			if (index >= 0) {
				// 找到相同 z order 时，插入到所有同值项之后
				int offset = index;
				// Walks forward past equal z orders, and the size check stops the walk at the end
				// of the list.
				while (((Entity) get(offset)).getZOrder() == entity.getZOrder()) {
					offset++;
					if (offset == size()) {
						break;
					}
				}

				index = offset;
			} else {
				// A miss encodes the insertion point as -(point) - 1, so -3 becomes 2.
				index = (index + 1) * -1;
			}
		} else {
			index = size();
		}

		return index;
	}

	public CopyOnWriteArrayList<DrawLayer> getLayers() {
		return layers;
	}

	public void rebuildLayers() {
		layers.clear();
		// Walking the sorted list keeps entities inside each layer in list order.
		for (int i = 0; i < size(); i ++) {
			Entity entity = (Entity) get(i);
			if (entity instanceof IndexedDrawable) {
				for (int zOrder : ((IndexedDrawable) entity).getIndices()) {
					addToLayer(entity, zOrder);
				}
			} else {
				addToLayer(entity, entity.getZOrder());
			}
		}
	}

	private void addToLayer(Entity entity, int zOrder) {
		DrawLayer targetLayer = null;
		for (int i = 0; i < layers.size(); i++) {
			int layerOrder = layers.get(i).getZOrder();
			// Layers stay ascending: lower layers are skipped, an equal layer is reused, a new
			// layer goes before the first higher one, and running off the end appends one.
			if (layerOrder < zOrder) {
				continue;
			} else if (layerOrder == zOrder) {
				targetLayer = layers.get(i);
			} else {
				targetLayer = new DrawLayer(zOrder);
				layers.add(i, targetLayer);
			}
			break;
		}
		if (targetLayer == null) {
			targetLayer = new DrawLayer(zOrder);
			layers.add(targetLayer);
		}

		targetLayer.add(entity);
	}
}
