package com.vungle.publisher;

import javax.inject.Provider;

/**
 * A value that ProviderMembersInjector hands out lazily; a Target holds the provider it was given.
 */
public interface Injectable {

    class Target {
        /**
         * Package-private, so ProviderMembersInjector in this package can assign it.
         */
        Provider<Injectable> injectableProvider;
    }
}
