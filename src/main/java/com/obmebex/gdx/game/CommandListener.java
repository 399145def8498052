/*
 * Callback receiving a command's class name and string parameters for a game world.
 */
package com.obmebex.gdx.game;

public interface CommandListener {
    void onCommand(GameWorld world, String className, String... params);
}
