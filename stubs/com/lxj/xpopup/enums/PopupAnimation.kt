/* Stand-in for XPopup (not served): its animations are those of the project's popups. */
package com.lxj.xpopup.enums

typealias PopupAnimation = com.lanreza.commonui.xpopup.enums.PopupAnimation
