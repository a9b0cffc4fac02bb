/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package cn.melberix.android.update.util;

import androidx.core.content.FileProvider;

public class MIFileProvider extends FileProvider {

}
