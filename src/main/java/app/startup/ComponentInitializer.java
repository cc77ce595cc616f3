/*
 * Builds components on demand by reflection and caches each result by class. getInstance lazily
 * creates one shared initializer. initializeComponent instantiates a component and first builds
 * every listed dependency that is not yet cached, then calls create with the application context.
 * The caller passes a set of classes in progress on the current dependency chain, and that set is
 * how cycles are caught. All creation runs under one shared lock.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tracing.Tracing;

public final class ComponentInitializer {
    /**
     * Guards both singleton creation and every initializeComponent call, so components are built
     * one at a time across threads. Recursive calls re-enter it on the same thread, which Java
     * monitors allow.
     */
    public static final Object instanceLock = new Object();

    /**
     * Volatile, so that the unlocked first check in getInstance sees a fully constructed object.
     */
    public static volatile ComponentInitializer instance;

    /**
     * Stores the application context rather than the passed one, so the long-lived singleton keeps
     * no reference to a shorter-lived context such as an activity.
     */
    public final Context appContext;

    public final Set<Class<? extends Component<?>>> componentClasses;

    /**
     * Maps a component class to the object its create returned; nothing in this class removes
     * entries.
     */
    public final Map<Class<?>, Object> instances;

    public ComponentInitializer(Context context) {

        this.appContext = context.getApplicationContext();
        this.componentClasses = new HashSet<>();
        this.instances = new HashMap<>();
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static ComponentInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ComponentInitializer(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T initializeComponent(Class<? extends Component<?>> cls, Set<Class<?>> initialized) {
        synchronized (instanceLock) {
            boolean tracing = Tracing.isEnabled();
            try {
                if (tracing) {
                    String simpleName = cls.getSimpleName();
                    Trace.beginSection(simpleName);
                }
                // This check runs before the cache lookup. Example: A lists B and B lists A; the
                // set grows to {A, B}, and the nested request for A throws. The catch below wraps
                // that error in an InitializationException at each enclosing level.
                if (initialized.contains(cls)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.", cls.getName());
                    throw new IllegalStateException(message);
                }
                if (instances.containsKey(cls)) {
                    return (T) instances.get(cls);
                }
                initialized.add(cls);
                try {
                    // Needs a no-argument constructor; any reflection failure is wrapped by the
                    // catch below.
                    Component<?> component = cls.getDeclaredConstructor().newInstance();
                    List<?> dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Object dependency : dependencies) {
                            if (!instances.containsKey(dependency)) {
                                initializeComponent((Class<? extends Component<?>>) dependency, initialized);
                            }
                        }
                    }
                    // Runs only after every dependency is in instances.
                    Object object = component.create(appContext);
                    // The cycle check runs before the cache lookup, so a class left in the set
                    // would fail that check on a later request with the same set, even though it
                    // is cached.
                    initialized.remove(cls);
                    instances.put(cls, object);
                    return (T) object;
                } catch (Throwable t) {
                    throw new InitializationException(t);
                }
            } finally {
                // Runs on every exit, including the cached return and thrown errors.
                Trace.endSection();
            }
        }
    }
}
