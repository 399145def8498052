/*
 * Turns a scene house into a clickable purchase entry. The constructor copies the given spine
 * entity, removes the original from the world, adds a lock animation above it and registers touch
 * handlers. A click runs the purchase task, and its access callback enters the house. refreshState
 * caches two store flags that draw uses to show the lock, the download icon or neither.
 */
package com.obmebex.lms.matown.ui.map.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.touch.feedback.TouchHandler;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.lib.gdx.core.iap.IapController;
import com.obmebex.lib.gdx.core.iap.UnitPurchaseTask;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.handler.SaveStateManager;
import com.obmebex.lms.matown.handler.UserState;
import com.obmebex.lms.matown.ui.map.UiMapAsset;
import com.obmebex.lms.matown.ui.map.UiMapGame;
import com.obmebex.lms.matown.ui.map.UiMapWorld;

public class UiMapHouseEntity extends SpineAnimationEntity {

    /**
     * Read from the UiMapGame singleton when the entity is built, so that game's world and asset
     * must already exist.
     */
    private UiMapWorld world = (UiMapWorld) UiMapGame.getInstance().getWorld();
    private UiMapAsset asset = (UiMapAsset) UiMapGame.getInstance().getAsset();

    private int houseNumber;
    private UnitPurchaseTask iapUnit;
    /**
     * isAvailable mirrors isUnitPurchased and isPaid mirrors isProductOwned; only refreshState
     * sets them.
     */
    private boolean isAvailable;
    private boolean isPaid;
    private Vector2 houseCenterPos;

    private SpineAnimationEntity lockEntity;
    private Sprite mDownloadSprite;

    public UiMapHouseEntity(SpineAnimationEntity spineAnimationEntity, int houseNumber, final IapController iapController) {
        super(spineAnimationEntity);
        this.houseNumber = houseNumber;
        // The product and unit ids come from "matown", the bundle name and the house number as
        // text.
        iapUnit = new UnitPurchaseTask("matown", getBundleName(), String.valueOf(houseNumber), iapController) {
            @Override
            public void purchaseProduct() {
                iapController.confirmPurchase(getModuleId(), new String[]{getProductId()});
            }

            @Override
            public void onAccessGranted(String productId, String unitId) {
                // Called once the store grants access, and this is what opens the house.
                enterHouse();
            }
        };

        // 用本实体替换场景中原有的房子实体
        world.removeEntity(spineAnimationEntity);

        // Copied so the download icon and the lock keep this point even if the scene entity later
        // moves.
        houseCenterPos = world.findEntity("house_" + houseNumber).getPosition().cpy();

        lockEntity = new SpineAnimationEntity(asset.getSpineAnimation("lock"));
        lockEntity.setPosition(houseCenterPos);
        // One z level above the house, so the lock draws over it.
        lockEntity.setZOrder(getZOrder() + 1);
        world.addEntity(lockEntity);
        lockEntity.setAnimation("effect");
        lockEntity.play();

        mDownloadSprite = new Sprite(asset.getTextureRegion("download"));

        setAnimation("effect1", true);
        play();

        addTouchHandler((TouchHandler) new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                world.playSound("click_2");
                // Each click plays the sound and hands the flow to the purchase task.
                iapUnit.execute();
            }
        });
        addTouchHandler(new ScaleTouchHandler(this, 0.9f, 0.2f));

        refreshState();
    }

    @Override
    public void draw(Batch batch, int zOrder) {
        super.draw(batch, zOrder);
        // Three cases: when available, the lock is hidden. When paid but not available, the
        // download icon is drawn at the house centre with the house's scale and alpha, and the
        // lock is hidden. Otherwise the lock shows.
        if (!isAvailable) {
            if (isPaid) {
                mDownloadSprite.setCenterX(houseCenterPos.x);
                mDownloadSprite.setCenterY(houseCenterPos.y);
                mDownloadSprite.setScale(getScale());
                mDownloadSprite.setAlpha(getAlpha());
                mDownloadSprite.draw(batch);

                lockEntity.setVisibility(Entity.INVISIBLE);
            } else {
                lockEntity.setVisibility(Entity.VISIBLE);
            }
        } else {
            lockEntity.setVisibility(Entity.INVISIBLE);
        }
    }

    private void enterHouse() {
        UserState userState = SaveStateManager.getInstance().getUserState();
        // Recording the house here gives UiMapWorld a non-empty last house, so it shows its
        // indicator.
        userState.setLastHouse(String.valueOf(houseNumber));
        SaveStateManager.getInstance().saveUserState(userState);

        // Room states are cleared before the choice between resuming a saved house and starting it
        // fresh.
        GameManager.getInstance().clearRoomStates();

        JadeGame game;

        if (GameManager.getInstance().hasSavedHouse(houseNumber)) {
            game = GameManager.getInstance().resumeHouse(houseNumber);
        } else {
            game = GameManager.getInstance().startHouse(houseNumber);
        }

        world.switchToGame(game);
    }

    public boolean isPurchased() {
        return iapUnit.isUnitPurchased();
    }

    public String getBundleName() {
        return "bundle";
    }

    public void refreshState() {
        // Called from the constructor and by UiMapWorld on store events; both flags are read fresh
        // each time.
        isAvailable = iapUnit.isUnitPurchased();
        isPaid = iapUnit.isProductOwned();
    }
}
