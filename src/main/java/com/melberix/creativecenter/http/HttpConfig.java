/*
 * Empty class; it declares no fields, constants or methods.
 */
package com.melberix.creativecenter.http;

public class HttpConfig {
}
