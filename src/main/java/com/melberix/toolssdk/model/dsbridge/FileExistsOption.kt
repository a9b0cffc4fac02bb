/*
 * Holds one mutable, nullable url string, with the equality and copy helpers a data class
 * provides.
 */
package com.melberix.toolssdk.model.dsbridge

data class FileExistsOption (
  var url: String?
)
