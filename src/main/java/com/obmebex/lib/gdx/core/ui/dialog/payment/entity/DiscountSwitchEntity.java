/*
 * A clickable two-state switch sprite that starts on the open region and swaps between the open
 * and close regions on every click, exposing the state through isEnable. Subclasses react in
 * updateSprite, which runs after each flip.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentWorld;

public abstract class DiscountSwitchEntity extends SpriteEntity {
	private UiDialogPaymentWorld world = UiDialogPaymentGame.getInstance().getWorld();

	private boolean isEnable = true;

	// 开关状态切换后调用
	public abstract void updateSprite();

	public DiscountSwitchEntity(final TextureRegion paymentAutoSwitchClose, final TextureRegion paymentAutoSwitchOpen) {
		super(paymentAutoSwitchOpen);

		addTouchListener((TouchListener) new ClickRangeTouchHandler() {
			@Override
			public void onClick(Entity entity) {
				// The flag is read before it changes, so an enabled switch becomes disabled and
				// shows the close region, and the reverse; updateSprite therefore always sees the
				// new state.
				if(DiscountSwitchEntity.this.isEnable)
				{
					DiscountSwitchEntity.this.setRegion(paymentAutoSwitchClose);
					DiscountSwitchEntity.this.isEnable = false;
				}
				else
				{
					DiscountSwitchEntity.this.setRegion(paymentAutoSwitchOpen);
					DiscountSwitchEntity.this.isEnable = true;
				}
				DiscountSwitchEntity.this.updateSprite();
			}
		});
	}

	public boolean isEnable()
	{
		return isEnable;
	}

}
