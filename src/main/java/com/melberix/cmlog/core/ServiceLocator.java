/*
 * Looks up a service by name in ServiceRegistry and returns it as whatever type the caller assigns
 * it to.
 */
package com.melberix.cmlog.core;

import app.registry.ServiceRegistry;

public class ServiceLocator {

  public static <T> T get(String name) {
    //按名称查找，查找过程在类锁内串行执行
    synchronized (ServiceLocator.class) {

      return ServiceRegistry.find(name);

    }
  }
}
