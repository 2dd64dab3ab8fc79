/*
 * An empty class with no fields, methods or behavior of its own.
 */
package app.im.bootstrap;

public class Placeholder {}
