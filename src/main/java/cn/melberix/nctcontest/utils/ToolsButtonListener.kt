package cn.melberix.nctcontest.utils

/**
 * The buttons of the tool's left bar (see CMToolsHelper.configureLeftBar); a page handles those it
 * shows.
 */
interface ToolsButtonListener {
    fun onExit() {}

    fun onReturn() {}

    fun onComplete() {}

    fun onViewBack() {}

    fun onTips() {}
}
