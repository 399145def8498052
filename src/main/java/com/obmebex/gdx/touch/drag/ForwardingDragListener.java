/*
 * Passes each drag and drag-end event, with all its coordinates, unchanged to the wrapped
 * EntityDragListener; the other AbstractDragListener callbacks keep whatever that base class does.
 */
package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

public class ForwardingDragListener extends AbstractDragListener {

	private EntityDragListener listener;

	public ForwardingDragListener(EntityDragListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDrag(Entity entity, float touchX, float touchY, float orgX, float orgY, float deltaX, float deltaY) {
		listener.onDrag(entity, touchX, touchY, orgX, orgY, deltaX, deltaY);
	}

	@Override
	public void onDragEnd(Entity entity, float touchX, float touchY, float orgX, float orgY, float deltaX, float deltaY) {
		listener.onDragEnd(entity, touchX, touchY, orgX, orgY, deltaX, deltaY);
	}

}
