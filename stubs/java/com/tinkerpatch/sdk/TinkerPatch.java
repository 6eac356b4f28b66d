// Stand-in for the TinkerPatch SDK's TinkerPatch, written from this app's callers.
package com.tinkerpatch.sdk;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * The hot-patch service is not rebuilt: no patch is ever fetched or applied, and there is no
 * patch version. The settings are accepted and have no effect.
 */
public class TinkerPatch {

    private static TinkerPatch instance;

    public static TinkerPatch init(ApplicationLike applicationLike) {
        instance = new TinkerPatch();
        return instance;
    }

    public static TinkerPatch with() {
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restartOnScreenOff) {
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        return this;
    }

    public void fetchPatchUpdateAndPollWithInterval() {
    }

    public Integer getPatchVersion() {
        return null;
    }
}
