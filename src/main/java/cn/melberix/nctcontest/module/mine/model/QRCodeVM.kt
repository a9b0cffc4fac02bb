/*
 * Declares an empty view model on BaseViewModel with an empty companion object.
 */
package cn.melberix.nctcontest.module.mine.model

import com.melberix.net.base.BaseViewModel

class QRCodeVM : BaseViewModel() {

  companion object
}
