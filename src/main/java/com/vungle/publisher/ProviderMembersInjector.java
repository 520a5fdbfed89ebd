package com.vungle.publisher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the held provider into a target's field, so the target resolves Injectable lazily through
 * the provider rather than receiving an instance now.
 */
public final class ProviderMembersInjector implements MembersInjector<Injectable.Target> {
    // Always true, so the constructor's null assertion never fires.
    private static final boolean ASSERTIONS_DISABLED = true;

    private final Provider<Injectable> injectableProvider;

    public ProviderMembersInjector(Provider<Injectable> injectableProvider) {
        if (!ASSERTIONS_DISABLED && injectableProvider == null) {
            throw new AssertionError();
        }
        this.injectableProvider = injectableProvider;
    }

    public static MembersInjector<Injectable.Target> create(Provider<Injectable> injectableProvider) {
        return new ProviderMembersInjector(injectableProvider);
    }

    @Override
    public void injectMembers(Injectable.Target instance) {
        // A null target fails fast here, though a null provider is accepted and simply stored.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every target injected by this instance shares the same provider reference.
        instance.injectableProvider = this.injectableProvider;
    }
}
