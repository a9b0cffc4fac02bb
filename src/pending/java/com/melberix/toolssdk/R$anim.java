/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  anim 资源目录
 *
 */
public final class R$anim {
  private R$anim() {}
}
