// Stand-in for App Inventor, the host that loads this extension: only what Registered uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

// The screen: an Activity that is its own container
public class Form extends Activity implements ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    // A screen overrides this to run its "when ... do" blocks
    public void dispatchEvent(Component component, String eventName, Object... args) {
    }
}
