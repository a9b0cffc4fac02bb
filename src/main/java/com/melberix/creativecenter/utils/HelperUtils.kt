/*
 * Declares HelperUtils as an empty class with no members or behavior.
 */
package com.melberix.creativecenter.utils

class HelperUtils
