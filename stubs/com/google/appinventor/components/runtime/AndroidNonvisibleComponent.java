// Stand-in for App Inventor, the host that loads this extension: only what Registered uses.
package com.google.appinventor.components.runtime;

/**
 * Unlike App Inventor's, it does not implement Component.
 */
public abstract class AndroidNonvisibleComponent {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
