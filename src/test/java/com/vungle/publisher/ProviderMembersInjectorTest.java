/*
 * Checks that the injector from ProviderMembersInjector.create sets the same provider, not a value
 * taken from it, on each Target. It also checks that a null target throws NullPointerException
 * with a fixed message.
 */
package com.vungle.publisher;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class ProviderMembersInjectorTest {

    @Test
    public void givesEveryTargetTheOneProvider() {
        // Each provider call makes a new Injectable, so assertSame proves the provider itself was
        // stored.
        Provider<Injectable> provider = () -> new Injectable() {
        };
        MembersInjector<Injectable.Target> injector = ProviderMembersInjector.create(provider);
        Injectable.Target first = new Injectable.Target();
        Injectable.Target second = new Injectable.Target();
        injector.injectMembers(first);
        injector.injectMembers(second);
        assertSame(provider, first.injectableProvider);
        assertSame(provider, second.injectableProvider);

        try {
            injector.injectMembers(null);
            fail("a null target was taken");
        } catch (NullPointerException e) {
            assertEquals("Cannot inject members into a null reference", e.getMessage());
        }
    }
}
