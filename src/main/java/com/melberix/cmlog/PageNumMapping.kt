package com.melberix.cmlog

/**
 * @Description 页面编号映射
 */
abstract class PageNumMapping
