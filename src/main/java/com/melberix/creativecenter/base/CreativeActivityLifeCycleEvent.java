/*
 * Activity lifecycle events on which bindRxLifeCycle can end a stream.
 */
package com.melberix.creativecenter.base;

public enum CreativeActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTORY, RESTART
}
