/*
 * Creates each page provider lazily on first request, binds it to the stored page context, runs
 * its init, and then returns the same instance until unbind. bind must be called before any
 * getter, because bindAndInit hands the stored context to the provider's bind. unbind releases
 * every created provider and clears its field, so a later getter builds and binds a fresh one. The
 * create methods are where a subclass can supply other provider types.
 */
package app.hybrid.provider;

import com.syronix.page.provider.IBackPressedProvider;
import com.syronix.page.provider.IKeyBoardProvider;
import com.syronix.page.provider.ILoadingProvider;
import com.syronix.page.provider.INlogProvider;
import com.syronix.page.provider.IProvider;
import com.syronix.page.provider.IProviderFactory;
import com.syronix.page.provider.IShareProvider;

import app.hybrid.page.PageContext;

public class ProviderFactory implements IProviderFactory {
    /**
     * Set only by bind. Every provider created after that is bound to this context.
     */
    public PageContext pageContext;
    public IKeyBoardProvider keyBoardProvider;
    public IShareProvider shareProvider;
    public IBackPressedProvider backPressedProvider;
    public ILoadingProvider loadingProvider;
    public INlogProvider nlogProvider;

    @Override
    public void bind(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void unbind() {
        // Providers that were never requested are still null and are skipped, and each field is
        // cleared after its unbind, so calling unbind twice does nothing the second time.
        if (keyBoardProvider != null) {
            keyBoardProvider.unbind();
            keyBoardProvider = null;
        }

        if (shareProvider != null) {
            shareProvider.unbind();
            shareProvider = null;
        }

        if (backPressedProvider != null) {
            backPressedProvider.unbind();
            backPressedProvider = null;
        }

        if (loadingProvider != null) {
            loadingProvider.unbind();
            loadingProvider = null;
        }

        if (nlogProvider != null) {
            nlogProvider.unbind();
            nlogProvider = null;
        }
    }

    @Override
    public IBackPressedProvider getBackPressedProvider() {
        // The first call builds, binds and inits the provider. Later calls return the cached
        // instance without rebinding, so a context passed to bind afterwards does not reach an
        // existing provider.
        if (backPressedProvider == null) {
            backPressedProvider = createBackPressedProvider();
            bindAndInit(backPressedProvider);
        }
        return backPressedProvider;
    }

    @Override
    public IShareProvider getShareProvider() {
        if (shareProvider == null) {
            shareProvider = createShareProvider();
            bindAndInit(shareProvider);
        }
        return shareProvider;
    }

    @Override
    public IKeyBoardProvider getKeyBoardProvider() {
        if (keyBoardProvider == null) {
            keyBoardProvider = createKeyBoardProvider();
            bindAndInit(keyBoardProvider);
        }
        return keyBoardProvider;
    }

    @Override
    public ILoadingProvider getLoadingProvider() {
        if (loadingProvider == null) {
            loadingProvider = createLoadingProvider();
            bindAndInit(loadingProvider);
        }
        return loadingProvider;
    }

    @Override
    public INlogProvider getNlogProvider() {
        if (nlogProvider == null) {
            nlogProvider = createNlogProvider();
            bindAndInit(nlogProvider);
        }
        return nlogProvider;
    }

    /**
     * Order matters: bind fills the fields that init reads, as LoadingProvider.init does with the
     * container view and the web view.
     */
    public void bindAndInit(IProvider provider) {
        provider.bind(pageContext);
        provider.init();
    }

    public IBackPressedProvider createBackPressedProvider() {
        return new BackPressedProvider();
    }

    public IShareProvider createShareProvider() {
        return new ShareProvider();
    }

    public IKeyBoardProvider createKeyBoardProvider() {
        return new KeyBoardProvider();
    }

    public ILoadingProvider createLoadingProvider() {
        return new LoadingProvider();
    }

    public INlogProvider createNlogProvider() {
        return new NlogProvider();
    }
}
