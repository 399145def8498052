/*
 * Runs a parental gate as a dialog. Each show draws a new multiplication question with three
 * numeric choices for the world to display. The chosen value comes back through check, which
 * closes the dialog and reports pass or fail to the current VerifyCallback; cancel reports failure
 * the same way when the dialog is closed without an answer. The question, choices and callback are
 * fields of the one shared instance from getInstance, so a second show replaces the question and
 * callback of the first.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.badlogic.gdx.math.MathUtils;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

/**
 * 家长验证弹窗: 出一道乘法题, 选对答案才算通过
 */
public class UiDialogParentalGame extends DialogGame<UiDialogParentalWorld, UiDialogParentalAsset> {

    public static final int CHOICE_COUNT = 3;

    private static WeakReference<UiDialogParentalGame> instance;

    /**
     * Only the last callback set is kept; while it is null, results are not reported.
     */
    private VerifyCallback callback;

    private int factorA;
    private int factorB;
    private int[] choices;

    public static UiDialogParentalGame getInstance() {
        UiDialogParentalGame game = (instance == null) ? null : instance.get();
        if (game == null) {
            game = new UiDialogParentalGame();
            instance = new WeakReference<UiDialogParentalGame>(game);
        }
        return game;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getModuleName() {
        return "core";
    }

    @Override
    public UiDialogParentalWorld createWorld() {
        return new UiDialogParentalWorld(this);
    }

    @Override
    public UiDialogParentalAsset createAsset() {
        return new UiDialogParentalAsset(this);
    }

    /**
     * 显示验证, 通过后执行 r
     */
    public void show(final Runnable r) {
        // onFailed does nothing, so r runs only after a correct answer.
        setCallback(new VerifyCallback() {
            @Override
            public void onPassed() {
                r.run();
            }

            @Override
            public void onFailed() {
            }
        });
        show();
    }

    /**
     * 验证家长身份, 通过后执行 r
     */
    public void verify(Runnable r) {
        show(r);
    }

    /**
     * 每次打开都出一道新题
     */
    @Override
    public void show() {
        // The new question is drawn before super.show, so it is in place when the dialog opens.
        newQuestion();
        super.show();
    }

    /**
     * 出题: 两个 2 到 9 的因数, 正确答案和两个不同的错误答案随机排列
     */
    public void newQuestion() {
        factorA = MathUtils.random(2, 9);
        factorB = MathUtils.random(2, 9);
        // Products lie between 4 and 81, e.g. 7 x 8 gives 56.
        int answer = factorA * factorB;
        choices = new int[CHOICE_COUNT];
        choices[0] = answer;
        for (int i = 1; i < CHOICE_COUNT; i++) {
            int wrong;
            boolean taken;
            do {
                // A wrong answer is the correct one shifted by -10 to 10. It is redrawn while it
                // is zero or below, or equal to an earlier choice, including the correct answer at
                // index 0. For example, answer 4 rules out offsets -10 to -4 and 0, leaving 13
                // usable values, so two distinct wrong answers can always be found.
                wrong = answer + MathUtils.random(-10, 10);
                taken = wrong <= 0;
                for (int j = 0; j < i; j++) {
                    taken |= choices[j] == wrong;
                }
            } while (taken);
            choices[i] = wrong;
        }
        // Fisher-Yates shuffle: MathUtils.random(i) picks an index from 0 to i inclusive, so the
        // correct answer is equally likely to end up in any slot.
        for (int i = CHOICE_COUNT - 1; i > 0; i--) {
            int j = MathUtils.random(i);
            int t = choices[i];
            choices[i] = choices[j];
            choices[j] = t;
        }
    }

    public String getQuestion() {
        return factorA + " x " + factorB + " = ?";
    }

    public int getAnswer() {
        // Recomputed from the factors instead of being stored, so it always matches the current
        // question.
        return factorA * factorB;
    }

    public int[] getChoices() {
        return choices;
    }

    /**
     * 检查选择的答案: 关闭弹窗, 然后通知验证通过或失败
     *
     * @return 是否通过
     */
    public boolean check(int answer) {
        boolean passed = answer == getAnswer();
        // The dialog is closed before the callback runs, so anything the callback opens comes
        // after this dialog has closed.
        close();
        if (callback != null) {
            if (passed) {
                callback.onPassed();
            } else {
                callback.onFailed();
            }
        }
        return passed;
    }

    /**
     * 未作答关闭, 视为验证失败
     */
    public void cancel() {
        close();
        if (callback != null) {
            callback.onFailed();
        }
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public interface VerifyCallback {

        /** 验证通过 */
        void onPassed();

        /** 验证失败 */
        void onFailed();
    }
}
