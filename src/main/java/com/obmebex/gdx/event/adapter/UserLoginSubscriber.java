/*
 * Adapter that registers for UserLoginEvent, ActionEndEvent and UserInfoEvent and routes each to
 * its abstract handler. UserLoginEvent and UserInfoEvent both carry UserInfo, but the instanceof
 * chain keeps them apart because neither class extends the other.
 */
package com.obmebex.gdx.event.adapter;

import com.obmebex.gdx.event.EventSubscriber;
import com.obmebex.gdx.event.object.ActionEndEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;

public abstract class UserLoginSubscriber implements EventSubscriber {

    @Override
    public void onEvent(Object event) {
        if (event instanceof UserLoginEvent) {
            onUserLogin((UserLoginEvent) event);
        } else if (event instanceof ActionEndEvent) {
            onActionEnd((ActionEndEvent) event);
        } else if (event instanceof UserInfoEvent) {
            onUserInfo((UserInfoEvent) event);
        }
    }

    @Override
    public Class[] getEventTypes() {
        // Order here does not affect dispatch, since the bus indexes the subscriber under each
        // class separately.
        return new Class[]{UserLoginEvent.class, ActionEndEvent.class, UserInfoEvent.class};
    }

    public abstract void onUserLogin(UserLoginEvent event);
    public abstract void onActionEnd(ActionEndEvent event);
    public abstract void onUserInfo(UserInfoEvent event);
}
