/*
 * Stand-in for the JAXX runtime: values kept by type and name, newest first, with a fall-back on
 * a parent context.
 */
package jaxx.runtime.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jaxx.runtime.JAXXContext;

public class DefaultJAXXContext implements JAXXContext {

    private final List<Object[]> entries = new ArrayList<Object[]>();

    private JAXXContext parentContext;

    public void setParentContext(JAXXContext parentContext) {
        this.parentContext = parentContext;
    }

    @Override
    public <T> void setContextValue(T o) {
        setContextValue(o, null);
    }

    @Override
    public <T> void setContextValue(T o, String name) {
        if (o != null) {
            removeContextValue(o.getClass(), name);
        }
        entries.add(0, new Object[]{name, o});
    }

    @Override
    public <T> T getContextValue(Class<T> clazz) {
        return getContextValue(clazz, null);
    }

    @Override
    public <T> T getContextValue(Class<T> clazz, String name) {
        for (Object[] entry : entries) {
            if (Objects.equals(name, entry[0]) && clazz.isInstance(entry[1])) {
                return clazz.cast(entry[1]);
            }
        }
        return parentContext == null ? null : parentContext.getContextValue(clazz, name);
    }

    @Override
    public <T> void removeContextValue(Class<T> clazz) {
        removeContextValue(clazz, null);
    }

    @Override
    public <T> void removeContextValue(Class<T> clazz, String name) {
        for (Iterator<Object[]> it = entries.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (Objects.equals(name, entry[0]) && clazz.isInstance(entry[1])) {
                it.remove();
            }
        }
    }
}
