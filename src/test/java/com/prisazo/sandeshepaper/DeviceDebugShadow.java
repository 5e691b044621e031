package com.prisazo.sandeshepaper;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * On a device, stopping a method trace that was never started does nothing; Robolectric's Debug
 * throws. The reader stops tracing whenever its pager comes to rest on the first page.
 */
@Implements(Debug.class)
public class DeviceDebugShadow extends ShadowDebug {

    @Implementation
    protected static void stopMethodTracing() {
    }
}
