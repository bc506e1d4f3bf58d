// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A small reflective dispatcher: listeners by priority, in registration order within a priority. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Object owner, Method method, boolean receiveCanceled) {
    }

    private final Map<EventPriority, List<Listener>> listeners = new EnumMap<>(EventPriority.class);

    public EventBus() {
        for (EventPriority priority : EventPriority.values()) {
            listeners.put(priority, new CopyOnWriteArrayList<>());
        }
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Method> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = isClass ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isStatic != isClass) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but is "
                            + (isStatic ? "static" : "not static") + "; register the "
                            + (isStatic ? "class" : "instance") + " instead");
                }
                found.add(m);
            }
        }
        for (Method m : found) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            }
            m.setAccessible(true);
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Each call adds new listeners, so registering the same class or object twice makes
            // its methods run twice per post. Forge's own bus ignores a target that is already
            // registered.
            listeners.get(sub.priority()).add(new Listener(params[0], isClass ? null : target, m, sub.receiveCanceled()));
        }
    }

    @Override
    public boolean post(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener l : listeners.get(priority)) {
                if (!l.eventType.isInstance(event)) {
                    continue;
                }
                if (event.isCanceled() && !l.receiveCanceled) {
                    continue;
                }
                invoke(l, event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Listener l, Event event) {
        try {
            l.method.invoke(l.owner, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
