/*
 * Empty Serializable class with no fields, so only its type carries meaning.
 */
package com.melberix.creativecenter.event;

import java.io.Serializable;

public class BaseMaterialDownloadSuccessEvent implements Serializable {
}
