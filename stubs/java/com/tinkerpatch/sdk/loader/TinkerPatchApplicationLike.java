// Stand-in for the TinkerPatch SDK's TinkerPatchApplicationLike, written from this app's callers.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.loader.app.ApplicationLike;

/** The hot-patch service is not rebuilt and the app is not started by Tinker: there is no ApplicationLike. */
public class TinkerPatchApplicationLike {

    public static ApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
