/*
 * Gives a scene extractor the scene the viewer shows, read through the listener that created it.
 */
package talberen;

import com.experitest.image.SceneProvider;

class SceneInjector implements SceneProvider {
    final ExtractPropertiesListener owner;

    SceneInjector(ExtractPropertiesListener listener) {
        this.owner = listener;
    }

    /**
     * The scene is read on each call, so it reflects the viewer's current state.
     */
    public com.experitest.talberen.model.Scene injectScene() {
        return owner.viewer.currentScene;
    }
}
