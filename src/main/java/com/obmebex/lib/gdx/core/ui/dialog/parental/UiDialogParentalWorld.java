/*
 * Builds the parental gate scene from the layout. It places the question text at the question
 * position, one button per choice labelled with its number, and a close button. Each button is
 * rebuilt from its layout image so it scales and plays a click when pressed. The check or cancel
 * call is delayed by PRESS_DURATION, so the press animation plays before the dialog closes.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.CoreFonts;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * 家长验证场景: 题目, 三个答案按钮和关闭按钮
 */
public class UiDialogParentalWorld extends DialogWorld {

    public static final float PRESS_SCALE = 0.8f;
    public static final float PRESS_DURATION = 0.2f;

    private UiDialogParentalGame game;

    public UiDialogParentalWorld(UiDialogParentalGame game) {
        super(game);
        this.game = game;
    }

    @Override
    public void init() {
        super.init();

        // Loaded up front because every button created below plays it on press.
        loadSound("click");

        Entity questionPosition = getEntity("question");
        TextEntity question = new TextEntity(game.getQuestion(), 48, Color.WHITE, CoreFonts.fontCenturyGothic);
        question.setCenter(questionPosition.getX(), questionPosition.getY());
        question.setZOrder(100);
        addEntity(question);

        // Buttons are named answer_1 upward from the choice count, so the layout needs one answer
        // image per choice, three while CHOICE_COUNT is 3.
        int[] choices = game.getChoices();
        for (int i = 0; i < choices.length; i++) {
            addAnswerButton("answer_" + (i + 1), choices[i]);
        }

        ButtonEntity closeButton = createButton("close");
        closeButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        game.cancel();
                    }
                }, PRESS_DURATION);
            }
        });
    }

    private void addAnswerButton(String name, final int value) {
        ButtonEntity button = createButton(name);
        TextEntity label = new TextEntity(String.valueOf(value), 48, Color.BLACK, CoreFonts.fontCenturyGothic);
        // The label is a separate entity, centred on the button and drawn above it at z order 100.
        label.setCenter(button.getCenterX(), button.getCenterY());
        label.setZOrder(100);
        addEntity(label);
        button.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        game.check(value);
                    }
                }, PRESS_DURATION);
            }
        });
    }

    /**
     * 把布局中的图片换成按钮
     */
    private ButtonEntity createButton(String name) {
        // The layout image of the same name is used to build the button and is then removed. The
        // button takes over the name, so later lookups find the button instead of the image.
        ButtonEntity button = new ButtonEntity((SpriteEntity) findEntity(name));
        removeEntity(findEntity(name));
        button.setName(name);
        addEntity(button);
        button.setPressScaleCallback(PRESS_SCALE, PRESS_DURATION, new Runnable() {
            @Override
            public void run() {
                playSound("click");
            }
        });
        return button;
    }
}
