/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  animator 资源目录
 *
 */
public final class R$animator {
  private R$animator() {}
}
