/*
 * Group that adds each time step to its own elapsed time and forwards it to every child; its
 * layout and measure do nothing, so children keep whatever positions and sizes they were given.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

/**
 * 堆叠布局
 */
public class LayeredPane extends EntityGroup {

    public LayeredPane() {
        super();
    }

    public LayeredPane(int layoutWidth, int layoutHeight) {
        super();

        setLayoutWidth(layoutWidth);
        setLayoutHeight(layoutHeight);
    }

    /**
     * 更新及动画子实体
     * 
     * @param delta 时间步长
     */
    @Override
    public void update(float delta) {

        elapsedTime += delta;
        deltaTime = delta;

        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            currentChild.update(deltaTime);
        }
    }

    @Override
    public void layout() {
    }

    @Override
    public void measure() {
    }

}
