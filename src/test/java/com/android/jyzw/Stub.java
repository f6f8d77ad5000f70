package com.android.jyzw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.jyzw.utils.Constants;

import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** Points the app at the stub backend and waits for background requests. */
public class Stub {

    /** Call before anything loads UrlConstant. */
    public static void start() {
        Constants.BASE_PATH = StubBackend.start();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
