/*
 * Stand-in for the JAXX runtime: context chaining, binding application and listeners that call a
 * view's method by name.
 */
package jaxx.runtime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;

import jaxx.runtime.context.DefaultJAXXContext;

public final class JAXXUtil {

    private JAXXUtil() {
    }

    /** Descriptors are not decoded here: nothing reads them. */
    public static JAXXObjectDescriptor decodeCompressedJAXXObjectDescriptor(String descriptor) {
        return null;
    }

    /** Makes the values of the parent context visible from the view's own context. */
    public static void initContext(JAXXObject ui, JAXXContext parentContext) {
        if (parentContext != null && ui.getDelegateContext() instanceof DefaultJAXXContext) {
            ((DefaultJAXXContext) ui.getDelegateContext()).setParentContext(parentContext);
        }
    }

    public static void applyDataBinding(JAXXObject src, Collection<String> ids) {
        for (String id : new ArrayList<String>(ids)) {
            src.applyDataBinding(id);
        }
    }

    /**
     * A listener whose method {@code listenerMethodName} calls the public method
     * {@code methodName} of {@code methodContainer} with the event; its other methods do nothing.
     */
    public static <E extends EventListener> E getEventListener(Class<E> listenerClass, final String listenerMethodName,
                                                               final Object methodContainer, final String methodName) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (method.getDeclaringClass() == Object.class) {
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return "listener " + methodName;
                }
                if (name.equals(listenerMethodName)) {
                    try {
                        findMethod(methodContainer, methodName).invoke(methodContainer, args[0]);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                return null;
            }
        };
        return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(),
                new Class<?>[]{listenerClass}, handler));
    }

    private static Method findMethod(Object container, String methodName) throws NoSuchMethodException {
        for (Method method : container.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        throw new NoSuchMethodException(container.getClass().getName() + "." + methodName);
    }
}
