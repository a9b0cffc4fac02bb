/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  bool 资源目录
 *
 */
public final class R$bool {
  private R$bool() {}
}
