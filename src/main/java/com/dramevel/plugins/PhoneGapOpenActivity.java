/*
 * Compares two version numbers passed from JavaScript and, when the first is lower, asks the user
 * whether to update. On confirmation it starts UpdateService with the download URL, apk name and
 * software name as intent extras. The strings are stored in static fields before the dialog
 * appears, and the click listener reads them later, so a second call before the click replaces
 * them. Cancelling sends "cancelupdate" to the error callback.
 */
package com.dramevel.plugins;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dramevel.UpdateService;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class PhoneGapOpenActivity extends CordovaPlugin {
	
	public static String apkUpdateUrl = "";
	public static String apkName = "";
	public static String softName = "";
	public static CallbackContext theCallBackContext;
	
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
    	theCallBackContext = callbackContext;
        if (action.equals("startActivity")) {
            try {
            	// Argument order is old version, new version, URL, apk name, software name; a
            	// missing or non-numeric entry throws and reaches the catch below.
            	final double oldVersionNum = args.getDouble(0);
            	final double newVersionNum = args.getDouble(1);
            	apkUpdateUrl = args.getString(2);
            	apkName = args.getString(3);
            	softName = args.getString(4);
            	// Compared as doubles: 1.5 against 1.6 offers the update, while equal values show
            	// the up-to-date notice.
            	if (oldVersionNum < newVersionNum) {
                    new android.app.AlertDialog.Builder(cordova.getActivity()).setTitle("软件更新").setMessage("发现新版本，要立即去更新吗？").setPositiveButton("前往升级",
                            	new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(android.content.DialogInterface dialog, int which) {
        		       				Intent UpdateServiceIntent = new Intent(cordova.getActivity(), UpdateService.class);
        							//传递参数：
        							UpdateServiceIntent.putExtra("apkUpdateUrl", apkUpdateUrl );
        							UpdateServiceIntent.putExtra("apkName", apkName);
        							UpdateServiceIntent.putExtra("softName", softName);
        							//启动服务
        							cordova.getActivity().startService(UpdateServiceIntent);
                                    }
                                }).setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                    	callbackContext.error("cancelupdate");
                                    }
                                }).show();
                } else {
                	// No callback is invoked on this path, nor on the confirm path.
                	new android.app.AlertDialog.Builder(cordova.getActivity()).setTitle("软件更新").setMessage("你使用的版本是最新的").setPositiveButton("确定", null).show();
                }
                // Marks the action handled, though any result arrives only later from a dialog
                // button.
                return true;
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        }
        else {
            callbackContext.error("调用的action名称不对");
        }
        return false;
    }
}
