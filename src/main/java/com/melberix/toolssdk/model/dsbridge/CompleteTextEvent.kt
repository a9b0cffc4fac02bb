/*
 * Carries optional text plus an optional editor type or list of types.
 */
package com.melberix.toolssdk.model.dsbridge

data class CompleteTextEvent(val text: String?, val type: String? = null, val typeArray: List<CompleteListEditorTypeItem>? = null)
