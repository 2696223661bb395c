/*
 * Maps an action name to the name of the class that handles it.
 */
package plugin;

public interface ActionFinder {
    String findActionClass(String actionName);
}
