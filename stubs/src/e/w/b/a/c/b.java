// Stand-in for the image selector library's permission hook (not served, shrunk name): keeps the app's dialogs.
package e.w.b.a.c;

import com.yuyh.library.imgsel.common.PermissionManager;

public class b {
    private static PermissionManager manager;

    public static void b(PermissionManager m) { manager = m; }

}
