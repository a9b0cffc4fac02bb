/*
 * Empty subclass of the androidx FileProvider, which supplies all of its behaviour.
 */
package cn.melberix.nctcontest.web

import androidx.core.content.FileProvider

class TakePhotoFileProvider : FileProvider() {
}
