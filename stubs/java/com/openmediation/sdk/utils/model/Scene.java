// Stand-in for OpenMediation (com.openmediation.sdk): a preloaded rewarded video that plays at once, with no UI.
package com.openmediation.sdk.utils.model;

public class Scene {
    public final String name;

    public Scene(String name) {
        this.name = name;
    }
}
