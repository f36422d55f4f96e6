/*
 * Runs one plugin action through the shared call helper, chosen by the plugin, action, args and
 * button system properties. It then prints the next activity the application started, or null.
 */
package com.dramevel;

import static org.robolectric.Shadows.shadowOf;

import org.apache.cordova.api.CordovaPlugin;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CordovaHost extends PluginsTest {

    @Test
    public void run() throws Exception {
        // The plugin must be a class in com.dramevel.plugins with a no-argument constructor.
        CordovaPlugin plugin = (CordovaPlugin) Class.forName("com.dramevel.plugins." + System.getProperty("plugin"))
                .getDeclaredConstructor().newInstance();
        call(plugin, System.getProperty("action"), System.getProperty("args"), Integer.parseInt(System.getProperty("button")));
        System.out.println(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
