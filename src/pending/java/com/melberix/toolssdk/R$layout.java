/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  layout 资源目录
 *
 */
public final class R$layout {
  private R$layout() {}
}
