// Stand-in for the image selector library's entry (not served, shrunk name): keeps the image loader; its list page is not here, so opening it selects nothing.
package e.w.b.a;

import androidx.fragment.app.Fragment;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

public class a {
    private static final a INSTANCE = new a();
    private ImageLoader loader;

    public static a b() { return INSTANCE; }

    public void c(ImageLoader loader) { this.loader = loader; }

    public void e(Fragment fragment, ISListConfig config, int requestCode) { }
}
