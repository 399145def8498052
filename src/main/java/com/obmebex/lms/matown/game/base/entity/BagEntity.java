/*
 * Manages a sliding HUD bag of bubble entities with a star handle that opens or closes it on tap.
 * State tracks how far it is out: hidden with the star at x 0, auto as left by open(), or max with
 * the star at 640. Bubbles are kept in a list rather than as children, so every move tweens an
 * EntitySet of the bag plus bubbles, or of chosen bubbles. Slides and bubble additions disable
 * world input first; slideBy and finishAddBubbles re-enable it when their tween ends.
 */
package com.obmebex.lms.matown.game.base.entity;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.animation.effect.ParallelEffect;
import com.obmebex.gdx.animation.effect.SequenceEffect;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseAsset;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 气泡数字包
 */
public class BagEntity extends AbsoluteLayout {
    public static final String TAG = "BagEntity";

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_AUTO = 1;
    public static final int STATE_MAX = 2;

    /**
     * Width of one bubble slot: bubble i of a new batch goes to originX + i * 80, and existing
     * bubbles shift by multiples of 80 to make room.
     */
    public static final int BUBBLE_MARGIN = 80;
    public static final float LENGTH = 1425.0f;

    public static final int MAX_SIZE = 8;

    private GameBaseGame game = GameManager.getInstance().getCurrentGame();
    private GameBaseWorld world = (GameBaseWorld) game.getWorld();
    private GameBaseAsset asset = (GameBaseAsset) game.getAsset();

    private SpriteEntity frameEntity = new SpriteEntity(asset.findRegion("hud"));
    private SpriteEntity starEntity;
    private List<BubbleEntity> bubbleEntities;
    /**
     * Defaults to 0, STATE_HIDDEN; open, close and the star tap set it as soon as a slide starts,
     * so during a tween it describes the target position.
     */
    private int state;

    public BagEntity() {
        addChild(frameEntity);

        starEntity = new SpriteEntity(asset.findRegion("star"));
        starEntity.setProperty("layout_x", LENGTH);
        starEntity.setProperty("layout_y", 3.f);
        addChild(starEntity);
        bubbleEntities = new ArrayList<BubbleEntity>();
        setZOrder(500);

        // 点击打开或者关闭气泡数字包
        starEntity.addTouchListener(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                // Taps are ignored while a quiz is active. From hidden the bag slides 640 so the
                // star lands at 640; from auto it slides 640 minus the star's current x, e.g. a
                // star at 240 slides 400; from max it closes.
                if (!world.isAnyQuizActive()) {
                    world.playSoundEffect("move_1");
                    if (state == STATE_HIDDEN) {
                        slideBy(640);
                        state = STATE_MAX;
                    } else if (state == STATE_AUTO) {
                        slideBy(640 - (int) starEntity.getX());
                        state = STATE_MAX;
                    } else if (state == STATE_MAX) {
                        close();
                    }
                }
            }
        }.setTouchDisableDuration(0.3f));
    }

    /**
     * 按照bubbleEntities的数目打开气泡数字包
     */
    public void open() {
        // Slides right by one slot per bubble; from hidden with three bubbles the star moves from
        // 0 to 240. The slide is relative, so calling this when not hidden adds to the current
        // offset.
        slideBy(bubbleEntities.size() * BUBBLE_MARGIN);
        state = STATE_AUTO;
    }

    /**
     * slideBy是在slideByWithCallback之上包装了一个启用输入的回调
     * 用于打开关闭气泡数字包
     */
    private void slideBy(int slideLength) {
        slideByWithCallback(slideLength, new EffectCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                // 到达目标点后启用输入
                world.enableInput();
                if (GameConfig.DEBUG) {
                    Gdx.app.log(TAG, "world.enableInput");
                }
            }
        });
    }

    /**
     * 使气泡数字包及其中的气泡从开始位置移动slideLength
     * 此处的回调函数addCallback主要用于在回调中继续添加气泡等操作
     */
    private void slideByWithCallback(int slideLength, EffectCallback addCallback) {
        // 在生成动画时禁用点击
        world.disableInput();
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "moveSlide disableInput");
        }
        // Bubbles are never added as children here, so the bag and every bubble are gathered into
        // one EntitySet and moved by the same offset over 0.3 s.
        List<Entity> entities = new ArrayList<Entity>();
        entities.add(this);
        entities.addAll(bubbleEntities);
        EntitySet sceneEntity = new EntitySet(entities);

        // Nothing here re-enables input, so the callback must call world.enableInput; slideBy's
        // callback does, and a callback passed to closeWithCallback has to do it itself.
        PositionEffect effect = new PositionEffect(sceneEntity);
        effect.setTarget(sceneEntity.getX() + slideLength, sceneEntity.getY())
                .setDuration(0.3f).setCallback(addCallback).start();
    }

    /**
     * Slides left by the star's current x so the star returns to x 0; does nothing when already
     * hidden, and sets the state immediately rather than when the slide ends.
     */
    public void close() {
        if (state != STATE_HIDDEN) {
            slideBy((int) -starEntity.getX());
            state = STATE_HIDDEN;
        }
    }

    public void closeWithCallback(EffectCallback callback) {
        if (state != STATE_HIDDEN) {
            slideByWithCallback((int) -starEntity.getX(), callback);
            state = STATE_HIDDEN;
        }
    }

    public float getFrameWidth() {
        return frameEntity.getWidth();
    }

    public float getFrameHeight() {
        return frameEntity.getHeight();
    }

    /**
     * 作为单个bubble添加的接口
     */
    public void addBubble(BubbleEntity newBubble) {
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "add bubble , before add we have :" + bubbleEntities.size());
            for (BubbleEntity aBubbleEntity : bubbleEntities) {
                Gdx.app.log(TAG, "index : " + aBubbleEntity.getBagIndex() + " number ： "
                        + aBubbleEntity.getNumber());
            }
        }
        addBubbles(Arrays.asList(newBubble));
    }

    /**
     * 多bubble添加接口
     * 添加bubble后，根据原有bubbleEntities的大小、responseSize和state
     * 交由对应的private方法完成动画，同时更新bubbleEntities
     * 最后在动画回调中enableInput()
     */
    public void addBubbles(List<BubbleEntity> newBubbles) {
        world.disableInput();
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "addMultipleBubbles disableInput");
        }
        int responseSize = newBubbles.size();
        int originalBubbleSize = bubbleEntities.size();
        for (BubbleEntity newBubble : newBubbles) {
            newBubble.resetBagIndex();
            newBubble.clearDropBox();
            newBubble.enterHudState();
            // A bubble whose frame is fully transparent has the frame hidden until
            // finishAddBubbles shows it after the animation.
            if (newBubble.getBubbleFrameEntity().getAlpha() == 0) {
                newBubble.getBubbleFrameEntity().setVisibility(Entity.INVISIBLE);
            }
            // Every bubble already in the list, including ones appended earlier in this loop,
            // gains one index before the new one is appended, so for a batch a, b, c, c keeps its
            // reset index, b gains one and a gains two.
            for (BubbleEntity bubbleEntity : bubbleEntities) {
                bubbleEntity.incrementBagIndex();
            }
            bubbleEntities.add(newBubble);
        }
        switch (state) {
            case STATE_HIDDEN:
                animateAddBubblesEmpty(newBubbles, responseSize);
                break;
            case STATE_AUTO:
                animateAddBubblesAuto(newBubbles, responseSize, originalBubbleSize);
                break;
            case STATE_MAX:
                animateAddBubblesOpen(newBubbles, responseSize, originalBubbleSize);
                break;
            default:
                break;
        }
    }

    /**
     * 仅对于初始state为STATE_HIDDEN
     */
    private void animateAddBubblesEmpty(List<BubbleEntity> newBubbles, final int responseSize) {
        // From hidden with two new bubbles: the bag moves right 160 in 0.1 s, the bubbles fly to 0
        // and 80 beside the star, then bag and all bubbles slide left 160, leaving the star at 0
        // and the bubbles at -160 and -80.
        SequenceEffect effectSequence = new SequenceEffect();
        // 刚开始将气泡数字包向右移动responseSize * 80个单位
        effectSequence.add(new PositionEffect(this)
                .setTarget(getX() + newBubbles.size() * BUBBLE_MARGIN, getY()).setDuration(0.1f));
        ParallelEffect addBubblesEffects = createBubbleAnimations(newBubbles, 0);
        effectSequence.add(addBubblesEffects);
        effectSequence.setCallback(new EffectCallback() {
            @Override
            public void onEvent(int event, BaseTween<?> obj) {
                // 添加完bubbles之后向左移动整个气泡包，移动距离和气泡数目有关
                slideByWithCallback(responseSize * -BUBBLE_MARGIN, new EffectCallback() {
                    @Override
                    public void onEvent(int event, BaseTween<?> obj) {
                        finishAddBubbles(newBubbles);
                    }
                });
            }
        }).start();
    }

    /**
     * 仅对于初始state为STATE_AUTO
     */
    private void animateAddBubblesAuto(List<BubbleEntity> newBubbles, int responseSize,
                                       int originBubbleSize) {
        // 按BUBBLE_MARGIN计算，数字包内剩余可放置气泡的位置数
        int remainedSpaceForBubbles = (int) starEntity.getX() / BUBBLE_MARGIN - originBubbleSize;
        // remainedSpaceForBubbles counts free slots left of the star: a star at 240 spans three
        // slots, so with one bubble two remain. Its value picks one of three layouts below.
        TweenEffect moveEffect;
        // No free slot: only the bag moves right by the batch width, and new bubbles fill the
        // vacated slots from the star's old x; star 240, three bubbles, two new puts them at 240
        // and 320 and the star at 400.
        if (remainedSpaceForBubbles == 0) {
            // 不需要向左侧移动原有bubble
            moveEffect = new SequenceEffect();
            moveEffect.add(new PositionEffect(this)
                    .setTarget(getX() + responseSize * BUBBLE_MARGIN, getY()).setDuration(0.2f));
            ParallelEffect addBubblesEffects = createBubbleAnimations(newBubbles, starEntity.getX());
            moveEffect.add(addBubblesEffects);
        } else if (remainedSpaceForBubbles >= responseSize) {
            // 不需要整体向右移动原有bubbles，直接在数字包内部新加入responseSize个bubble
            moveEffect = new ParallelEffect();
            // Enough room: the bag stays put, old bubbles move left by the batch width and new
            // ones take the slots just left of the star; star 240, one bubble at 160, one new: the
            // old goes to 80, the new to 160.
            if (originBubbleSize != 0) {
                // 将原有bubble向左移动responseSize * BUBBLE_MARGIN个单位
                EntitySet leftBubblesEntitySet = new EntitySet();
                for (int i = 0; i < originBubbleSize; i++) {
                    leftBubblesEntitySet.addEntity(bubbleEntities.get(i));
                }
                moveEffect.add(new PositionEffect(leftBubblesEntitySet)
                        .setTarget(leftBubblesEntitySet.getX() - responseSize * BUBBLE_MARGIN, getY()).setDuration(0.2f));
            }
            ParallelEffect addBubblesEffects = createBubbleAnimations(newBubbles, starEntity.getX() - responseSize * BUBBLE_MARGIN);
            moveEffect.add(addBubblesEffects);
        } else {
            // 剩余位置不足，需要先向右移动气泡包，再向左移动原有bubble
            moveEffect = new SequenceEffect();
            // Partial room: the bag first moves right by the missing slots, then old bubbles shift
            // left by the free slots, then new ones follow from originBubbleSize * 80; star 240,
            // one bubble at 160, three new gives star 320, old at 0, new at 80, 160 and 240.
            moveEffect.add(new PositionEffect(this)
                    .setTarget(getX() + (responseSize - remainedSpaceForBubbles) * BUBBLE_MARGIN, getY()).setDuration(0.1f));
            if (originBubbleSize != 0) {
                EntitySet leftBubblesEntitySet = new EntitySet();
                for (int i = 0; i < originBubbleSize; i++) {
                    leftBubblesEntitySet.addEntity(bubbleEntities.get(i));
                }
                moveEffect.add(new PositionEffect(leftBubblesEntitySet)
                        .setTarget(leftBubblesEntitySet.getX() - remainedSpaceForBubbles * BUBBLE_MARGIN, getY()).setDuration(0.2f));
            }
            ParallelEffect addBubblesEffects = createBubbleAnimations(newBubbles, originBubbleSize * BUBBLE_MARGIN);
            moveEffect.add(addBubblesEffects);
        }
        moveEffect.setCallback(new EffectCallback() {
            @Override
            public void onEvent(int event, BaseTween<?> obj) {
                finishAddBubbles(newBubbles);
            }
        }).start();
    }

    /**
     * 仅对于初始state为STATE_MAX
     */
    private void animateAddBubblesOpen(List<BubbleEntity> newBubbles, int responseSize,
                                       int originBubbleSize) {
        // 将原有的bubble向左移动responseSize * BUBBLE_MARGIN个单位
        ParallelEffect moveOriginalBubblesEffect = new ParallelEffect();
        if (originBubbleSize != 0) {
            EntitySet leftBubblesEntitySet = new EntitySet();
            for (int i = 0; i < originBubbleSize; i++) {
                leftBubblesEntitySet.addEntity(bubbleEntities.get(i));
            }
            moveOriginalBubblesEffect.add(new PositionEffect(leftBubblesEntitySet)
                    .setTarget(leftBubblesEntitySet.getX() - responseSize * BUBBLE_MARGIN, getY()).setDuration(0.2f));
        }
        // New bubbles fill the slots ending just left of the star; with the star at 640 and two
        // new bubbles they land at 480 and 560 while the old ones move left 160 in parallel.
        ParallelEffect addBubblesEffects = createBubbleAnimations(newBubbles, starEntity.getX() - responseSize * BUBBLE_MARGIN);
        moveOriginalBubblesEffect.add(addBubblesEffects);
        moveOriginalBubblesEffect.setCallback(new EffectCallback() {
            @Override
            public void onEvent(int event, BaseTween<?> obj) {
                finishAddBubbles(newBubbles);
            }
        }).start();
    }

    /**
     * state为STATE_HIDDEN || STATE_AUTO || STATE_MAX时动画集的回调函数
     */
    private void finishAddBubbles(List<BubbleEntity> newBubbles) {
        // Runs once the whole batch animation ends: restores input and shows each new bubble's
        // frame, including frames hidden in addBubbles.
        world.enableInput();
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "world.enableInput");
        }
        for (BubbleEntity bubbleEntity : newBubbles) {
            bubbleEntity.showBubbleFrame();
        }
    }

    // 新加入的bubbles从originX开始依次排列，同时缩放和改变透明度
    private ParallelEffect createBubbleAnimations(List<BubbleEntity> newBubbles, float originX) {
        // Each bubble gets position, scale-to-1 and alpha-to-1 tweens of 0.2 s inside one parallel
        // group, so the batch appears together; y is the bag's y when the tweens are built.
        ParallelEffect parallelEffect = new ParallelEffect();
        for (int i = 0; i < newBubbles.size(); i++) {
            BubbleEntity bubbleEntity = newBubbles.get(i);
            // 此处的i决定bubble从左到右的排列位置
            ParallelEffect innerEffect = parallelEffect.add(new PositionEffect(bubbleEntity)
                    .setTarget(i * BUBBLE_MARGIN + originX, getY()).setDuration(0.2f));
            innerEffect = innerEffect.add(new ScaleEffect(bubbleEntity)
                    .setEndScale(1).setDuration(0.2f));
            innerEffect.add(new AlphaEffect(bubbleEntity)
                    .setEndAlpha(1).setDuration(0.2f));
        }
        return parallelEffect;
    }

    /**
     * 无动画直接放置新的bubble，每放置一个，原有bubble向左移动BUBBLE_MARGIN
     */
    public void placeBubbles(List<BubbleEntity> newBubbles) {
        // Immediate counterpart of addBubbles with no tweens and no input lock: per new bubble,
        // existing ones shift left 80 and gain one index, then the new one goes to -80 when hidden
        // or to 560, one slot left of a star at 640, when at max. Other states keep its x and only
        // log; the state is never changed.
        int responseSize = newBubbles.size();
        for (int i = 0; i < responseSize; i++) {
            BubbleEntity newBubbleEntity = newBubbles.get(i);
            newBubbleEntity.resetBagIndex();
            newBubbleEntity.clearDropBox();
            newBubbleEntity.enterHudState();
            newBubbleEntity.showBubbleFrame();
            for (BubbleEntity bubbleEntity : bubbleEntities) {
                bubbleEntity.incrementBagIndex();
                bubbleEntity.setX(bubbleEntity.getX() - BUBBLE_MARGIN);
            }
            bubbleEntities.add(newBubbleEntity);
            switch (state) {
                case STATE_HIDDEN:
                    newBubbleEntity.setX(-BUBBLE_MARGIN);
                    break;
                case STATE_MAX:
                    newBubbleEntity.setX(560.0f);
                    break;
                default:
                    // Should never be here
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "ERROR impossible happen");
                    }
                    break;
            }
            newBubbleEntity.setY(getY());
        }
    }

    public void removeBubble(BubbleEntity targetBubble) {
        // Every remaining bubble whose bagIndex is above the removed one's loses one index and
        // moves right by one slot over 0.1 s, closing the gap; the bag, star and state stay as
        // they were, and input is not disabled.
        EntitySet rightEntitySet = new EntitySet();
        if (GameConfig.DEBUG) {
            Gdx.app.log(TAG, "delete bubble , before delete we have :" + bubbleEntities.size());
        }
        bubbleEntities.remove(targetBubble);
        // 排在targetBubble右边的所有bubble的bagIndex自减，并加入rightEntitySet中一起移动
        for (BubbleEntity bubbleEntity : bubbleEntities) {
            if (bubbleEntity.getBagIndex() > targetBubble.getBagIndex()) {
                bubbleEntity.decrementBagIndex();
                rightEntitySet.addEntity(bubbleEntity);
            }
        }
        rightEntitySet.updateBounds();
        new PositionEffect(rightEntitySet)
                .setTarget(rightEntitySet.getX() + BUBBLE_MARGIN, getY()).setDuration(0.1f).start();
    }

    public List<Integer> getBubbleValues() {
        List<Integer> bubbles = new ArrayList<Integer>();
        for (BubbleEntity bubbleEntity : bubbleEntities) {
            bubbles.add(bubbleEntity.getNumber());
        }
        return bubbles;
    }

    /**
     * Returns the live internal list, not a copy; changing it changes what the bag moves and
     * reports.
     */
    public List<BubbleEntity> getBubbleEntities() {
        return bubbleEntities;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public SpriteEntity getStarEntity() {
        return starEntity;
    }
}
