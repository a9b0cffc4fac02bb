/*
 * Fragment lifecycle events that bindUntilDestroy matches to end a stream.
 */
package com.melberix.creativecenter.base;

public enum CreativeFragmentLifeCycleEvent {
    ATTACH, CREATE, CREATE_VIEW, ACTIVITY_CREATE, START, RESUME, PAUSE, STOP,  DESTORY_VIEW, DESTORY, DETACH
}
