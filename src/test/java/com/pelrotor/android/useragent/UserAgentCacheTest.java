/*
 * Checks that fetchUserAgent called off the main thread obtains the user agent of a WebView made
 * on the main thread, stores it in UserAgentCache, and afterwards answers from the cache without
 * the main looper. The cache is cleared first so the worker must take the main-thread path, and
 * the test thread keeps idling the main looper while the worker waits.
 */
package com.pelrotor.android.useragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserAgentCacheTest {

    @Test
    public void workerThreadGetsTheWebViewUserAgentAndItIsCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserAgentCache.setCachedUserAgent(null);
        AtomicReference<String> result = new AtomicReference<>();
        Thread worker = new Thread(() -> result.set(UserAgentCache.UserAgentHelper.fetchUserAgent(context)));
        worker.start();
        // the worker waits for the main thread, which makes the WebView
        TestSupport.idleUntil(() -> worker.getState() == Thread.State.WAITING || result.get() != null);
        TestSupport.idleUntil(() -> result.get() != null);

        // A WebView built here on the main thread gives the value to compare against.
        String expected = new WebView(context).getSettings().getUserAgentString();
        assertNotNull(expected);
        assertEquals(expected, result.get());
        assertEquals(expected, UserAgentCache.getCachedUserAgent());
        // a cached value comes back at once, without the main thread
        assertEquals(expected, UserAgentCache.UserAgentHelper.fetchUserAgent(context));
    }
}
