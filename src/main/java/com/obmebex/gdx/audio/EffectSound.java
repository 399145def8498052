/*
 * Plays a gap clip as a ManagedMusic, picking the file by the requested duration from the active
 * module's effect folder, or from a plain "effect/" folder when no module is set.
 */
package com.obmebex.gdx.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.game.GameEngine;

public class EffectSound extends ManagedMusic {

    // 根据时长选择对应的间隔音频文件
    static FileHandle getGapFileHandle(float duration) {
        String effectFolder;
        if (GameEngine.getInstance().getModule() != null) {
            effectFolder = GameEngine.getInstance().getModule().getPath() + "/effect/";
        } else {
            effectFolder = "effect/";
        }
        // Thresholds are inclusive upper bounds, so 0.7 picks gap_1.0 and 2.0 picks gap_1.5; at
        // 0.2 or less the 0.2 file is used only when it exists as a local file, otherwise the 0.5
        // file.
        if (duration <= 0.2f) {
            if (Gdx.files.local(effectFolder + "gap_0.2.mp3").exists()) {
                return Gdx.files.internal(effectFolder + "gap_0.2.mp3");
            }
            return Gdx.files.internal(effectFolder + "gap_0.5.mp3");
        }
        if (duration <= 0.5f) {
            return Gdx.files.internal(effectFolder + "gap_0.5.mp3");
        }
        if (duration <= 1f) {
            return Gdx.files.internal(effectFolder + "gap_1.0.mp3");
        }
        return Gdx.files.internal(effectFolder + "gap_1.5.mp3");
    }

    public EffectSound(float duration) {
        super(getGapFileHandle(duration));
    }
}
