// Stands in for Cordova 2.x's CallbackContext, which no registry serves.
package org.apache.cordova.api;

/**
 * Unlike Cordova's, which sends results to the web view, this stub only records and prints a
 * prefixed outcome string.
 */
public class CallbackContext {
    public String result;

    public void success(String message) {
        System.out.println(result = "success: " + message);
    }

    public void error(String message) {
        System.out.println(result = "error: " + message);
    }
}
