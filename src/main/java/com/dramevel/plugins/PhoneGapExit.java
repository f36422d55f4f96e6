/*
 * Shows a confirmation dialog when JavaScript calls the exitapp action. It reports the literal
 * "exit" to the success callback only if the user confirms; the code shown never finishes the
 * activity itself.
 */
package com.dramevel.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class PhoneGapExit extends CordovaPlugin {

    /**
     * Overwritten by every execute call, whatever the action.
     */
    public static CallbackContext theCallBackContext;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        theCallBackContext = callbackContext;
        if (action.equals("exitapp")) {
            try {
                new android.app.AlertDialog.Builder(cordova.getActivity()).setTitle("退出酷房").setMessage("您确定要退出酷房吗？").setPositiveButton("退出",
                		new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                callbackContext.success("exit");
                            }
                        }).setNegativeButton("取消", null).show();
                // Returning true tells Cordova the action was handled. The callback completes
                // later from the dialog, and since the negative button has no listener, cancelling
                // never invokes it.
                return true;
            } catch (Exception e) {
                // Reports the exception message, then falls through to return false.
                callbackContext.error(e.getMessage());
            }
        } else {
            callbackContext.error("调用的action名称不对");
        }
        return false;
    }
}
