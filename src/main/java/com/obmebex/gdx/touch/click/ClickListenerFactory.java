/*
 * Adapts a ClickListener into a touch handler whose range-checked clicks are passed on to that
 * listener.
 */
package com.obmebex.gdx.touch.click;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.OnTouchHandler;

public class ClickListenerFactory {

	public static OnTouchHandler create(final ClickListener clickListener) {
		return new ClickRangeTouchHandler() {

			@Override
			public void onClick(Entity entity) {
				clickListener.onClick(entity);
			}
		};
	}
}
