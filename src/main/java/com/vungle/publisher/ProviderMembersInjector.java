/*
 * Dagger members injector that copies one Injectable provider into the field of each
 * Injectable.Target passed to it; the factory and constructor only capture that provider.
 */
package com.vungle.publisher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProviderMembersInjector implements MembersInjector<Injectable.Target> {
    private final Provider<Injectable> injectableProvider;

    public ProviderMembersInjector(Provider<Injectable> injectableProvider) {
        // This null check runs only when the JVM has assertions enabled.
        assert injectableProvider != null;
        this.injectableProvider = injectableProvider;
    }

    public static MembersInjector<Injectable.Target> create(Provider<Injectable> injectableProvider) {
        return new ProviderMembersInjector(injectableProvider);
    }

    @Override
    public void injectMembers(Injectable.Target instance) {
        // A null target fails fast here.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is assigned, not a value taken from it, so no Injectable is obtained
        // during injection.
        instance.injectableProvider = this.injectableProvider;
    }
}
