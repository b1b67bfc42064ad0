/*
 * Connects the project's test pieces to Robolectric: the constructor touches TestBackend,
 * AppTestLifecycle replaces the default lifecycle, and the stubserver package stays out of the
 * sandbox class loader.
 */
package com.talvero.store;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.TestBackend;

/** Robolectric runner that starts the backend stand-in before the application is created, and closes the screens each test leaves open. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        TestBackend.get();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A package Robolectric does not acquire is loaded by the ordinary class loader, so every
        // sandbox sees the one backend started in the constructor instead of its own copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
