// Stand-in for the Bukkit API (no registry serves it): keeps the registered @EventHandler methods and
// hands each event to those that take its type, listener by listener in the order registered and,
// within a listener, by method name.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * No priorities are honoured, unlike Bukkit, which calls handlers in EventPriority order.
 */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        Method[] methods = listener.getClass().getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, m});
            }
        }
    }

    public void callEvent(Object event) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (InvocationTargetException e) {
                    // A handler's exception ends dispatch here, unlike Bukkit, which logs it and
                    // goes on.
                    throw new IllegalStateException("could not pass " + event.getClass().getSimpleName() + " to "
                            + m.getName() + ": " + e.getCause(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
