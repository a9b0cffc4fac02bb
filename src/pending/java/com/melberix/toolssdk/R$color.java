/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  color 资源目录
 *
 */
public final class R$color {
  private R$color() {}
}
