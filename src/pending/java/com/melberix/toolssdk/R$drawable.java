/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  drawable 资源目录
 *
 */
public final class R$drawable {
  private R$drawable() {}
}
