/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  attr 资源目录
 *
 */
public final class R$attr {
  private R$attr() {}
}
