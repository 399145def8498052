/*
 * Draggable number bubble that moves between three places: floating in the scene, stored in the
 * bag HUD, or placed in a quiz drop box. A press stops the idle bob and records the finger offset.
 * While dragging, the listener reshapes and fades the bubble as it nears the bag. On drag end the
 * bubble either snaps to a box, drops into the nearest accepting box, or goes back through
 * resetBubble. World input is disabled at drag end and re-enabled when returnToStart's tween
 * finishes. The state, lastState and idleState fields together decide where a released bubble
 * goes.
 */
package com.obmebex.lms.matown.game.base.bubble;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.animation.effect.ParallelEffect;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.DropBox;
import com.obmebex.gdx.touch.drag.DropBoxDragListener;
import com.obmebex.gdx.touch.feedback.TouchHandler;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.quiz.QuizDropBox;

import java.util.ArrayList;
import java.util.List;

public class BubbleEntity extends FrameLayout {
    // 泡泡在3个状态,用于区分拖动时, 是否进行尺寸变换
    public final static int SCENE = 1;
    public final static int BAG = SCENE + 1;
    public final static int QUIZ = BAG + 1;
    // 泡泡缩放距离
    private final static float SCENE_START_TRANSFORM_Y = 610;
    /**
     * Y thresholds compared with the bubble's getY. From 610 to 670, a bubble no further right
     * than the bag's right edge plus 60 shrinks and fades. From 670 to 700 over the bag, it grows
     * back as a card. TRANSFORM_WIDTH is the matching 60 px horizontal band at the bag's right
     * edge.
     */
    private final static float SCENE_START_SCALE_Y = 670;
    private final static float BAG_START_SCALE_Y = 700;
    private final static float TRANSFORM_WIDTH = 60;
    public final static String TAG = "BubbleEntity";
    /**
     * Lowest alpha used while transforming. A ratio r in 0..1 becomes alpha = r*(1-0.5)+0.5, so r
     * = 0 gives 0.5 and r = 1 gives 1.
     */
    public final static float BASE_ALPHA = 0.5f;
    private Vector2 mHudPos = new Vector2(0, 0);
    private Vector2 mTouchOffset = new Vector2(0, 0);
    /**
     * state is the live state and is zeroed on press. lastState keeps the value from the last
     * setBubbleState, so onDragEnd knows where the bubble came from. idleState keeps the last
     * non-QUIZ state, so resetBubble knows whether to go back to the bag or the scene.
     */
    private int lastState;
    private int state;
    private int idleState;
    private Vector2 startPos;
    /**
     * Set by onDrag from the zone the bubble was last dragged through; onDragEnd uses it to pick
     * BAG or SCENE as the fallback destination.
     */
    private boolean isInHud;
    private QuizDropBox currentDropBox;
    private TweenEffect idleEffect;
    /**
     * Resolved once at construction from the current game, so a bubble must be built while that
     * game, its world and its asset are the active ones.
     */
    private GameBaseGame game = GameManager.getInstance().getCurrentGame();
    private GameBaseWorld world = (GameBaseWorld) game.getWorld();
    private GameBaseAsset asset = (GameBaseAsset) game.getAsset();

    private Sprite spriteNumber;
    private SpriteEntity bubbleFrameEntity;
    private SpriteEntity cardFrameEntity;
    private SpriteEntity numberEntity;

    private BubbleInfo bubbleInfo;

    private int bagIndex;
    private int number;

    /**
     * Builds the layered view: a fixed-size placeholder, the bubble frame, a hidden card frame
     * used in the bag, and the number sprite taken from the "white_" plus number texture. measure
     * runs before setCenterPosition so the center is computed from the measured size. The idle bob
     * is created afterwards so it oscillates 6 px above the start position.
     */
    private BubbleEntity(int number, Vector2 pos) {
        super();
        this.startPos = pos;
        this.number = number;
        PlaceholderEntity root = new PlaceholderEntity();
        root.setGravity(17);
        root.setWidth(90);
        root.setHeight(81);
        addChild(root);
        TextureRegion basicNumber = asset.getTextureRegion("white_" + number);
        spriteNumber = new Sprite(basicNumber);
        bubbleFrameEntity = new SpriteEntity(asset.getTextureRegion("bubble"));
        bubbleFrameEntity.setGravity(17);
        addChild(bubbleFrameEntity);
        cardFrameEntity = new SpriteEntity(asset.getTextureRegion("frame"));
        cardFrameEntity.setGravity(17);
        addChild(cardFrameEntity);
        cardFrameEntity.setVisibility(Entity.INVISIBLE);
        numberEntity = new SpriteEntity(spriteNumber);
        numberEntity.setGravity(17);
        addChild(numberEntity);
        resetBagIndex();
        addTouchHandler(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                // The press sound depends on the state at press time. resetState below sets state
                // to 0, so a press made while the state is still 0 plays nothing.
                if (state == BubbleEntity.SCENE) {
                    world.playSound("bubble_1");
                } else if (state == BubbleEntity.BAG) {
                    world.playSound("click_1");
                }
                if (GameConfig.DEBUG) {
                    Gdx.app.log(TAG, "idleEffect kill");
                }
                // Stops the idle bob so it does not fight the drag; returnToStart or
                // restartIdleEffect starts it again.
                idleEffect.kill();
                if (state == BAG) {
                    mHudPos.x = getX();
                    mHudPos.y = getY();
                }
                bubbleFrameEntity.setAlpha(0.f);
                // 计算按下手指位置和图片当前位置差值
                mTouchOffset.x = x - getCenterX();
                // Example: pressing 10 px right of center gives an x offset of 10, so during a
                // drag the center is placed at finger x minus 10 and the bubble does not jump
                // under the finger.
                mTouchOffset.y = y - getCenterY();
                resetState();
                // 701 lifts the held bubble above the others at 700; onRelease puts it back.
                setZOrder(701);
            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
                setZOrder(700);
            }
        }.setTouchDisableDuration(.2f));
        // The listener is given the world's active drop box list, and dropInto removes the chosen
        // box from that list.
        addTouchHandler(new BubbleDragListener(world.dropBoxManager.getActiveDropBoxes()).setTouchDisableDuration(.2f).setTouchDisableDuration(.2f));
        measure();
        setCenterPosition(pos);
        setZOrder(700);
        setBubbleState(SCENE);
        isInHud = false;
        // Yoyo between the current place and 6 px higher, one second each way, repeating with no
        // practical end.
        idleEffect = new PositionEffect(this).setTarget(getX(), getY() + 6).repeatYoyo(100, 0).repeat(Integer.MAX_VALUE, 0).setDuration(1f);
        setTouchPadding(20f);
    }

    public BubbleEntity(BubbleInfo bubbleInfo) {
        this(bubbleInfo.getNumber(), bubbleInfo.getPos());
        this.bubbleInfo = bubbleInfo;
    }

    public class BubbleDragListener extends DropBoxDragListener {

        public BubbleDragListener(List<QuizDropBox> dropBoxEntities) {
            super(dropBoxEntities);
        }

        /**
         * Decides where a released bubble goes. Candidates are boxes that are non-null, do not
         * contain getEntityPosition, and accept this bubble through canDrop. Among them, the box
         * whose center is nearest the bubble's center wins.
         */
        @Override
        public void onDragEnd(Entity entity, float worldX, float worldY, float x, float y, float startX, float startY) {

            DropBox dropBox = null;
            List<DropBox> possibleDropBoxes = new ArrayList<>();
            // 筛选能够接收该泡泡的dropbox
            for (DropBox box : dropBoxes) {
                if (box == null || entity == null) {
                    continue;
                }
                // 所有合法的即可
                if (!box.contains(getEntityPosition()) && box.canDrop(BubbleEntity.this)) {
                    possibleDropBoxes.add(box);
                }
            }

            // 对所有能容纳这个泡泡的dropbox 选出离出手时泡泡位置距离最短的
            float bestDistance = Integer.MAX_VALUE;
            // bestDistance starts at Integer.MAX_VALUE, so the first candidate always wins its
            // comparison. With no candidates, dropBox stays null.
            for (DropBox box : possibleDropBoxes) {
                float distance = box.getCenter().cpy().sub(BubbleEntity.this.getCenter()).len();
                if (distance < bestDistance) {
                    dropBox = box;
                    bestDistance = distance;
                }
            }
            // Input stays off until an animation path turns it back on; returnToStart does so when
            // its tween ends.
            world.disableInput();
            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "onDrop : world.disableInput ");
            }
            // 抬手位置与按下位置作差, 若距离过近
            if (Math.abs(startX) < 5 && Math.abs(startY) < 5) {
                // Offsets under 5 px on both axes count as a tap, e.g. startX 3 and startY -2. A
                // tap from the scene sends the bubble to the bag when there are no drop boxes,
                // otherwise straight to the first box. A tap from the bag removes it and sends it
                // to its start position or the first box. A tap on a placed bubble sends it back
                // through resetBubble.
                switch (lastState) {
                    case BubbleEntity.SCENE:
                        if (dropBoxes.size() == 0) {
                            BubbleEntity.this.isInHud = true;
                            BubbleEntity.this.addToHud();
                        } else {
                            snapToDropBox();
                        }
                        break;
                    case BubbleEntity.BAG:
                        removeFromHud();
                        if (dropBoxes.size() == 0) {
                            BubbleEntity.this.isInHud = false;
                            BubbleEntity.this.returnToStart();
                        } else {
                            snapToDropBox();
                        }
                        break;
                    case BubbleEntity.QUIZ:
                        BubbleEntity.this.resetBubble();
                        break;
                    default:
                        if (GameConfig.DEBUG) {
                            Gdx.app.log(TAG, "ERROR");
                        }
                        break;
                }
            } else {
                // A real drag first releases whatever held the bubble before, either its bag slot
                // or its drop box. It then drops into the nearest candidate, or falls back to the
                // bag or the scene according to isInHud from the last onDrag.
                switch (lastState) {
                    case BubbleEntity.SCENE:
                        break;
                    case BubbleEntity.BAG:
                        removeFromHud();
                        break;
                    case BubbleEntity.QUIZ:
                        clearDropBox();
                        break;
                    default:
                        break;
                }
                if (dropBox != null) {
                    dropInto(entity, dropBox, worldX, worldY);
                } else {
                    if (BubbleEntity.this.isInHud) {
                        BubbleEntity.this.idleState = BAG;
                    } else {
                        BubbleEntity.this.idleState = SCENE;
                    }
                    BubbleEntity.this.resetBubble();
                }
            }
        }

        @Override
        public void dropInto(Entity entity, DropBox dropBox, float worldX, float worldY) {
            // Removing the box from this listener's list keeps snapToDropBox and later candidate
            // scans from picking it; moveToDropBox also deactivates it in the manager.
            dropBoxes.remove(dropBox);
            BubbleEntity.this.moveToDropBox(dropBox);
        }

        /**
         * Assumes dropBoxes is non-empty; onDragEnd calls this only after checking the size. Both
         * frames are hidden and alpha and scale are reset to 1, so only the number shows in the
         * box.
         */
        public void snapToDropBox() {
            BubbleEntity.this.setBubbleState(BubbleEntity.QUIZ);
            BubbleEntity.this.cardFrameEntity.setVisibility(Entity.INVISIBLE);
            BubbleEntity.this.bubbleFrameEntity.setVisibility(Entity.INVISIBLE);
            BubbleEntity.this.setAlpha(1.f);
            BubbleEntity.this.setScale(1.f);
            BubbleEntity.this.moveToDropBox(dropBoxes.get(0));
            BubbleEntity.this.setBubbleState(BubbleEntity.QUIZ);
        }

        @Override
        public void dropOutside(Entity entity, float worldX, float worldY) {
            BubbleEntity.this.resetBubble();
        }

        @Override
        public void onDrag(Entity entity, float worldX, float worldY, float x, float y, float startX, float startY) {
            // super.onDrag runs first; the bubble's look is then chosen from getX and getY as they
            // stand after that call.
            super.onDrag(entity, worldX, worldY, x, y, startX, startY);
            bubbleFrameEntity.setAlpha(0.f);
            isInHud = false;
            float bubbleX = BubbleEntity.this.getX();
            float bubbleY = BubbleEntity.this.getY();
            // 背包区域距左边优先距离
            float scaleXLeft = world.bag.getWidth() + world.bag.getX();
            // 背包区域距左边距离
            float scaleXRight = scaleXLeft + TRANSFORM_WIDTH;

            // Bag zone: y at or above 670 and left of the bag's right edge. The card frame shows
            // and the bubble follows the finger. Near the right edge the ratio is horizontal, e.g.
            // 30 px inside gives 0.5, so scale 0.5 and alpha 0.75. Lower than 700 the ratio is
            // vertical, e.g. y 685 gives the same 0.5. Deeper inside both bands, the
            // root-of-squares combination is capped at 1, so the card is full size.
            if (bubbleY >= SCENE_START_SCALE_Y && bubbleX < scaleXLeft) {
                cardFrameEntity.setVisibility(Entity.VISIBLE);
                bubbleFrameEntity.setVisibility(Entity.INVISIBLE);
                isInHud = true;
                setCenterPosition(worldX - mTouchOffset.x, worldY - mTouchOffset.y);
                float alpha;
                float scale;
                if (bubbleX > scaleXLeft - TRANSFORM_WIDTH) {
                    alpha = (scaleXLeft - bubbleX) / TRANSFORM_WIDTH;
                    scale = (scaleXLeft - bubbleX) / TRANSFORM_WIDTH;
                    alpha = alpha * (1 - BASE_ALPHA) + BASE_ALPHA;
                } else if (bubbleY < BAG_START_SCALE_Y) {
                    alpha = (bubbleY - SCENE_START_SCALE_Y) / (BAG_START_SCALE_Y - SCENE_START_SCALE_Y);
                    scale = (bubbleY - SCENE_START_SCALE_Y) / (BAG_START_SCALE_Y - SCENE_START_SCALE_Y);
                    alpha = alpha * (1 - BASE_ALPHA) + BASE_ALPHA;
                } else {
                    alpha = (bubbleY - SCENE_START_SCALE_Y) / (BAG_START_SCALE_Y - SCENE_START_SCALE_Y);
                    scale = (bubbleY - SCENE_START_SCALE_Y) / (BAG_START_SCALE_Y - SCENE_START_SCALE_Y);
                    alpha = alpha * (1 - BASE_ALPHA) + BASE_ALPHA;
                    float alpha2 = (scaleXLeft - bubbleX) / TRANSFORM_WIDTH;
                    float scale2 = (scaleXLeft - bubbleX) / TRANSFORM_WIDTH;
                    alpha2 = alpha2 * (1 - BASE_ALPHA) + BASE_ALPHA;
                    alpha = (float) Math.sqrt(alpha * alpha + alpha2 * alpha2);
                    scale = (float) Math.sqrt(scale * scale + scale2 * scale2);
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    if (scale > 1) {
                        scale = 1;
                    }
                }
                setAlpha(alpha);
                setScale(scale);
            } else if (!(bubbleY < SCENE_START_TRANSFORM_Y) && !(bubbleX > scaleXRight)) {
                cardFrameEntity.setVisibility(Entity.INVISIBLE);
                bubbleFrameEntity.setVisibility(Entity.INVISIBLE);
                isInHud = false;
                float alpha;
                float scale;

                if (bubbleX < scaleXLeft) {
                    alpha = (1 - (1 - BASE_ALPHA) * (bubbleY - SCENE_START_TRANSFORM_Y) / (SCENE_START_SCALE_Y - SCENE_START_TRANSFORM_Y));
                    scale = (1 - (bubbleY - SCENE_START_TRANSFORM_Y) / (SCENE_START_SCALE_Y - SCENE_START_TRANSFORM_Y));
                } else if (bubbleY > SCENE_START_SCALE_Y) {
                    alpha = 1 - (1 - BASE_ALPHA) * ((scaleXRight - bubbleX) / TRANSFORM_WIDTH);
                    scale = 1 - ((scaleXRight - bubbleX) / TRANSFORM_WIDTH);
                } else {
                    float alpha3 = (1 - (1 - BASE_ALPHA) * (bubbleY - SCENE_START_TRANSFORM_Y) / (SCENE_START_SCALE_Y - SCENE_START_TRANSFORM_Y));
                    float scale3 = (1 - (bubbleY - SCENE_START_TRANSFORM_Y) / (SCENE_START_SCALE_Y - SCENE_START_TRANSFORM_Y));

                    float alpha4 = 1 - (1 - BASE_ALPHA) * ((scaleXRight - bubbleX) / TRANSFORM_WIDTH);
                    float scale4 = 1 - ((scaleXRight - bubbleX) / TRANSFORM_WIDTH);
                    alpha = (float) Math.sqrt(alpha3 * alpha3 + alpha4 * alpha4);
                    scale = (float) Math.sqrt(scale3 * scale3 + scale4 * scale4);
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    if (scale > 1) {
                        scale = 1;
                    }

                }
                setAlpha(alpha);
                setScale(scale);
                // Instead of using the finger offset, the center moves toward the finger by (1 -
                // scale) of the gap. At scale 0.5 with the finger 40 px right of center, it moves
                // 20 px.
                float deltaX = (worldX - getCenterX()) * (1 - scale);
                float deltaY = (worldY - getCenterY()) * (1 - scale);
                setCenterPosition(getCenterX() + deltaX, getCenterY() + deltaY);
                world.refresh();
            } else {
                // Open scene: the bubble frame shows, the number sprite returns to full alpha and
                // scale, and the bubble tracks the finger minus the press offset.
                bubbleFrameEntity.setVisibility(Entity.VISIBLE);
                cardFrameEntity.setVisibility(Entity.INVISIBLE);
                isInHud = false;
                numberEntity.setAlpha(1.0f);
                numberEntity.setScale(1.0f);
                setCenterPosition(worldX - mTouchOffset.x, worldY - mTouchOffset.y);
            }
        }
    }

    /**
     * Targets the top-left corner that centers the bubble on the box. A box this bubble already
     * held is reactivated before the new one is deactivated, so one bubble holds at most one box.
     * The input entity receives the bubble only when the 0.4 s tween ends, reading currentDropBox
     * at that moment.
     */
    private void moveToDropBox(DropBox dropBox) {
        setBubbleState(BubbleEntity.QUIZ);
        bubbleFrameEntity.setAlpha(0.f);
        Vector2 newPos = dropBox.getCenter().cpy().sub(getWidth() / 2, getHeight() / 2);
        // 有可能此泡泡已经占用了其他着陆点
        if (currentDropBox != null) {
            world.dropBoxManager.activateDropBox(currentDropBox);
        }
        currentDropBox = (QuizDropBox) dropBox;
        world.dropBoxManager.deactivateDropBox(currentDropBox);
        new PositionEffect(BubbleEntity.this).setTarget(newPos).setDuration(.4f).setCallback(new EffectCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                currentDropBox.getInputEntity().setBubbleEntity(BubbleEntity.this);
            }
        }).start();
    }

    /**
     * Does nothing when no box is held. Otherwise it detaches the bubble from the box's input
     * entity and makes the box available to other bubbles again.
     */
    public void clearDropBox() {
        if (currentDropBox != null) {
            currentDropBox.getInputEntity().setBubbleEntity((BubbleEntity) null);
            world.dropBoxManager.activateDropBox(currentDropBox);
            currentDropBox = null;
        }
    }

    public void removeFromHud() {
        world.bag.removeBubble(this);
    }

    /**
     * Clears any held box first, then goes back according to idleState: to the bag after a 0.15 s
     * delay, or to the scene start position.
     */
    public void resetBubble() {
        clearDropBox();
        if (idleState == BAG) {
            world.runLater(new Runnable() {
                @Override
                public void run() {
                    addToHud();
                }
            }, .15f);
        } else {
            returnToStart();
        }
    }

    /**
     * Over 0.4 s, moves the center back to startPos and restores scale and alpha to 1. When the
     * tweens finish, it re-enables world input and restarts the idle bob.
     */
    private void returnToStart() {
        setBubbleState(SCENE);
        bubbleFrameEntity.setAlpha(1.f);
        bubbleFrameEntity.setVisibility(Entity.VISIBLE);
        cardFrameEntity.setVisibility(Entity.INVISIBLE);
        new ParallelEffect().add(new PositionEffect(this).setTarget(startPos.cpy().sub(getWidth() / 2, getHeight() / 2)).setDuration(.4f))
                .add(new ScaleEffect(this).setEndScale(1f).setDuration(.4f))
                .add(new AlphaEffect(this).setEndAlpha(1f).setDuration(.4f))
                .setCallback(new EffectCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        world.enableInput();
                        idleEffect.start();
                        if (GameConfig.DEBUG) {
                            Gdx.app.log(TAG, "world.enableInput");
                            Gdx.app.log(TAG, "idleEffect start");
                        }
                    }
                }).start();
    }

    public void enterHudState() {
        setBubbleState(BAG);
    }

    public void showBubbleFrame() {
        cardFrameEntity.setVisibility(Entity.VISIBLE);
        bubbleFrameEntity.setVisibility(Entity.INVISIBLE);
    }

    /**
     * enterHudState runs before the bag adds the bubble, so state and idleState are already BAG
     * when the bag places it.
     */
    public void addToHud() {
        enterHudState();
        world.bag.addBubble(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * Fades the whole bubble from 0 to 1 over one second.
     */
    public void animateIn() {
        setAlpha(0.f);
        new AlphaEffect(this).setEndAlpha(1f).setDuration(1f).start();
    }

    /**
     * The idle target is an absolute position, so after a move the bob is rebuilt around the
     * current position to keep oscillating 6 px above it.
     */
    public void restartIdleEffect() {
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "idleEffect stop");
        }

        idleEffect.kill();
        float x = getX();
        float y = getY();
        idleEffect = new PositionEffect(this).setTarget(x, y + 6).repeatYoyo(1000, 0).repeat(Integer.MAX_VALUE, 0).setDuration(1f);
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "idleEffect start");
        }
        idleEffect.start();
    }

    /**
     * QUIZ never becomes idleState, so a bubble taken out of a box falls back to the bag or scene
     * it last rested in.
     */
    private void setBubbleState(int state) {
        this.state = state;
        this.lastState = state;
        if (state != QUIZ) {
            this.idleState = state;
        }
    }

    /**
     * State 0 matches none of the three constants, so press sounds and BAG checks are off until
     * setBubbleState runs again.
     */
    private void resetState() {
        this.state = 0;
    }

    // 上一个状态是否为SCENE
    public boolean isLastStateScene() {
        return lastState == SCENE;
    }

    public int getNumber() {
        return number;
    }

    public void setStartPos(Vector2 pos) {
        startPos = pos;
    }

    /**
     * Bag slot counter: the constructor resets it to 0, and it changes only through these setters
     * and the increment and decrement methods.
     */
    public void setBagIndex(int index) {
        this.bagIndex = index;
    }

    public int getBagIndex() {
        return bagIndex;
    }

    public void resetBagIndex() {
        bagIndex = 0;
    }

    public void incrementBagIndex() {
        bagIndex++;
    }

    public void decrementBagIndex() {
        bagIndex--;
    }

    public int getIdleState() {
        return idleState;
    }

    public BubbleInfo getBubbleInfo() {
        return bubbleInfo;
    }

    public SpriteEntity getBubbleFrameEntity() {
        return bubbleFrameEntity;
    }
}
