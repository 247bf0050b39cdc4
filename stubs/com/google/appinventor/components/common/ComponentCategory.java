// Stand-in for App Inventor, the host that loads this extension: only what Registered uses.
package com.google.appinventor.components.common;

/**
 * Only EXTENSION, unlike App Inventor's many categories.
 */
public enum ComponentCategory {
    EXTENSION
}
