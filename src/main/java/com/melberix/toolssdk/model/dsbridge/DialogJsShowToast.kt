/*
 * Carries the optional text for a toast.
 */
package com.melberix.toolssdk.model.dsbridge

data class DialogJsShowToast(val text: String?)
