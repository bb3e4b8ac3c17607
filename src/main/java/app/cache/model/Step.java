/*
 * Abstract base whose subclasses supply a single no-argument run action.
 */
package app.cache.model;

public abstract class Step {

    public abstract void run();

}
