// Stand-in for Veil's render system: its renderer and post-processing manager.
package foundry.veil.api.client.render;

import foundry.veil.api.client.render.post.PostProcessingManager;

public final class VeilRenderSystem {
    private static final Renderer RENDERER = new Renderer(new PostProcessingManager());
    private VeilRenderSystem() {}
    public static Renderer renderer() { return RENDERER; }
    public record Renderer(PostProcessingManager getPostProcessingManager) {
    }
}
