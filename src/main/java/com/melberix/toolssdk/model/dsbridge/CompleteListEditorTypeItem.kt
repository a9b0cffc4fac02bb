/*
 * Holds three mutable, nullable strings that each default to null, so the class can be built with
 * no arguments.
 */
package com.melberix.toolssdk.model.dsbridge

data class CompleteListEditorTypeItem(
    var type: String? = null,
    var configType: String? =null,
    var subConfigType: String? = null
)
