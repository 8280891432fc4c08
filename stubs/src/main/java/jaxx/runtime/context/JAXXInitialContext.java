/*
 * Stand-in for the JAXX runtime: the context a program fills before it builds its first view.
 */
package jaxx.runtime.context;

public class JAXXInitialContext extends DefaultJAXXContext {

    public JAXXInitialContext add(Object value) {
        setContextValue(value);
        return this;
    }
}
