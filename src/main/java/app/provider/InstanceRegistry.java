/*
 * Static map from string keys to SessionManager instances, shared process-wide.
 */
package app.provider;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {

    public static final Map<String, SessionManager> instances = new HashMap<>();
}
