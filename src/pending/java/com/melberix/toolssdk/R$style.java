/*
 * Declares no fields; its private constructor blocks instances from outside.
 */
package com.melberix.toolssdk;

/**
 * 
 *  style 资源目录
 *
 */
public final class R$style {
  private R$style() {}
}
