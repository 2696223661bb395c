/*
 * Builds and caches one ActionFinder that maps action names to class names. createFinder
 * instantiates any custom finder classes in list order and then loads a generated finder by its
 * fixed class name through reflection. When custom classes are given, all of these are wrapped in
 * CompositeFinder, which asks each in turn. With no custom classes, the generated finder alone is
 * used.
 */
package plugin;

import java.util.ArrayList;
import java.util.List;

public class PluginLoader {

    /**
     * Cached result: once it is non-null, createFinder returns it and ignores any later custom
     * list.
     */
    public static ActionFinder finder ;

    public static String getFinderClassName() {
        return getBasePackage()+".ZYBPluginActionFinder_IMPL";
    }

    public static ActionFinder createFinder(List<Class<? extends ActionFinder>> customFinders) {
        if(finder == null) {
            if(customFinders  == null || customFinders.size() <= 0) {
                // If the generated class can't be loaded, this leaves finder null, so the next
                // call tries again.
                finder = loadFinder("");
            } else {
                CompositeFinder compositeFinder = new CompositeFinder();
                for (Class<? extends ActionFinder> finderClz : customFinders) {
                    compositeFinder.addFinder(instantiate(finderClz));
                }
                // Added last, so custom finders take priority for names that both know.
                ActionFinder autoFinder = loadFinder("");
                if(autoFinder != null) {
                    compositeFinder.addFinder(autoFinder);
                }
                finder = compositeFinder;
            }
        }
        return finder;
    }

    public static ActionFinder instantiate(Class<? extends ActionFinder> finderClz) {
        try {
            return finderClz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    // Loads the generated finder class by name
    public static ActionFinder loadFinder(String postfix) {
        try {
            // createFinder passes an empty postfix, so this loads exactly the name from
            // getFinderClassName; any failure prints its trace and yields null.
            Class<?> clz = Class.forName(getFinderClassName() + postfix);
            return (ActionFinder) clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBasePackage() {
        return "com.dradenor.annotation.plugin";
    }

    public static class CompositeFinder implements ActionFinder {
        public List<ActionFinder> finders = new ArrayList<>();
        @Override
        public String findActionClass(String actionName) {
            for (ActionFinder finder : finders) {
                String clzName = finder.findActionClass(actionName);
                // Null and the empty string both count as no match, which moves the search on to
                // the next finder.
                if(clzName != null && !"".equals(clzName)) {
                    return clzName;
                }
            }
            return null;
        }

        public void addFinder(ActionFinder finder) {
            this.finders.add(finder);
        }
    }
}
