// Stand-in for App Inventor, the host that loads this extension: only what Registered uses.
package com.google.appinventor.components.runtime;

/**
 * dispatchEvent returns void here, not App Inventor's boolean.
 */
public final class EventDispatcher {
    // Hands the event to the screen that holds the component
    public static void dispatchEvent(Component component, String eventName, Object... args) {
        ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}
