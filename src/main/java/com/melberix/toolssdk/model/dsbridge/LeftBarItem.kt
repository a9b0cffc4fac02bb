/*
 * Holds the icon, id and title of one item, and all three must be non-null strings.
 */
package com.melberix.toolssdk.model.dsbridge

data class LeftBarItem(
  val icon: String,
  val id: String,
  val title: String
)
