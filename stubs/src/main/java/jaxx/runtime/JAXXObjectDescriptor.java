/*
 * Stand-in for the JAXX runtime: the type of a view's descriptor, which nothing reads.
 */
package jaxx.runtime;

public class JAXXObjectDescriptor {
}
