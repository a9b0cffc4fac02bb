/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  interpolator 资源目录
 *
 */
public final class R$interpolator {
  private R$interpolator() {}
}
