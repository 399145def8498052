/*
 * Draws a diamond counter: a frame, a diamond icon, the current count as up to two digit sprites,
 * and two fixed digit sprites after it. The constructor builds the static parts and calls
 * updateCountDisplay, which rebuilds the count sprites from the count field. addCount increments
 * and redraws, while setCount only stores the value until the next redraw.
 */
package com.obmebex.lms.matown.game.base.diamond;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

/**
 * 显示宝石个数的组件
 * 目前最多显示两位数
 */
public class DiamondCollectorEntity extends AbsoluteLayout {
    private SpriteEntity diamondEntity;
    private SpriteEntity slashEntity;
    private SpriteEntity frameEntity;
    private SpriteEntity countEntity1;
    private SpriteEntity countEntity2;
    private GameBaseGame game = GameManager.getInstance().getCurrentGame();
    private GameBaseWorld world = (GameBaseWorld) game.getWorld();
    private GameBaseAsset asset = (GameBaseAsset) game.getAsset();
    private int count;

    /**
     * Horizontal step between the tens and ones count sprites, in the same units as layout_x.
     */
    private final static int NUMBER_WIDTH = 35;

    public DiamondCollectorEntity(int count) {
        this.count = count;

        TextureRegion numberContainerRegion = asset.findRegion("number_container");
        frameEntity = new SpriteEntity(numberContainerRegion);
        addChild(frameEntity);

        TextureRegion diamondRegion = asset.findRegion("diamond");
        diamondEntity = new SpriteEntity(diamondRegion);
        diamondEntity.setProperty("layout_x", 0.f);
        diamondEntity.setProperty("layout_y", 4.f);
        addChild(diamondEntity);


        TextureRegion slashRegion = asset.loadRegion(asset.getOperatorImagePath("div"));
        slashEntity = new SpriteEntity(slashRegion);
        slashEntity.setProperty("layout_x", diamondEntity.getWidth() + 70.0f);
        slashEntity.setProperty("layout_y", 20.f);

        // The fixed digits come from regions "white_2" and "white_0", placed 105 and 140 past the
        // diamond's width, to the right of the count digits at offsets 0 and 35.
        TextureRegion enumerateRegion1 = asset.findRegion("white_" + 2);
        Sprite enumerateSprite1 = new Sprite(enumerateRegion1);
        SpriteEntity enumerateEntity1 = new SpriteEntity(enumerateSprite1);
        enumerateEntity1.setProperty("layout_x", diamondEntity.getWidth() + 105.0f);
        enumerateEntity1.setProperty("layout_y", 20.0f);
        addChild(enumerateEntity1);

        TextureRegion enumerateRegion2 = asset.findRegion("white_" + 0);
        Sprite enumerateSprte2 = new Sprite(enumerateRegion2);
        SpriteEntity enumerateEntity2 = new SpriteEntity(enumerateSprte2);
        enumerateEntity2.setProperty("layout_x", diamondEntity.getWidth() + 140.0f);
        enumerateEntity2.setProperty("layout_y", 20.0f);
        addChild(enumerateEntity2);

        updateCountDisplay();
        setZOrder(500);
    }

    @Override
    public float getHeight() {
        return frameEntity.getHeight();
    }

    /**
     * Width is the diamond plus 175, which equals the last fixed digit's offset of 140 plus one
     * NUMBER_WIDTH of 35.
     */
    @Override
    public float getWidth() {
        // TODO: 目前设计只接受2位数字，如果以后加3位则，这里要改变
        return diamondEntity.getWidth() + 175.f;
    }

    public void addCount() {
        count++;
        updateCountDisplay();
    }

    /**
     * Discards the previous count sprites and builds new ones on every call; for count 23 it shows
     * "white_2" at the diamond's width and "white_3" 35 further right, and for count 7 the tens
     * sprite ("white_0") is created but not added, leaving only the ones digit.
     */
    public void updateCountDisplay() {
        if (countEntity2 != null) {
            removeChild(countEntity2);
        }

        if (countEntity1 != null) {
            removeChild(countEntity1);
        }

        TextureRegion enumerateRegion1 = asset.findRegion("white_" + (count / 10));
        countEntity1 = new SpriteEntity(new Sprite(enumerateRegion1));
        countEntity1.setProperty("layout_x", diamondEntity.getWidth());
        countEntity1.setProperty("layout_y", 20.0f);
        if (count/10 != 0) {
            addChild(countEntity1);
        }

        TextureRegion enumerateRegion2 = asset.findRegion("white_" + (count % 10));
        countEntity2 = new SpriteEntity(new Sprite(enumerateRegion2));
        countEntity2.setProperty("layout_x", diamondEntity.getWidth() + NUMBER_WIDTH);
        countEntity2.setProperty("layout_y", 20.0f);
        addChild(countEntity2);
    }

    public Vector2 getDiamondPosition() {
        return diamondEntity.getPosition();
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the count without redrawing; call updateCountDisplay afterwards to show it.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
