/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  dimen 资源目录
 *
 */
public final class R$dimen {
  private R$dimen() {}
}
