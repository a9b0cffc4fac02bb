/*
 * Receiver of the rich-text block: each appendText adds one piece of text, styled by an optional
 * ClickHandler block.
 */
package cn.melberix.nctcontest.utils

fun interface RichTextBuilder {

    fun appendText(message: String, init: (ClickHandler.() -> Unit)?)
}
