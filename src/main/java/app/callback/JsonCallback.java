/*
 * Single-method callback that receives a Gson JsonObject.
 */
package app.callback;

import com.google.gson.JsonObject;

public interface JsonCallback {
    void accept(JsonObject jsonObject);
}
