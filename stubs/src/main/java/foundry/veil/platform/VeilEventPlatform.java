// Stand-in for Veil's event platform: listeners called before each post pipeline renders.
package foundry.veil.platform;

import foundry.veil.api.client.render.post.PostProcessingManager.PostPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VeilEventPlatform {
    public static final VeilEventPlatform INSTANCE = new VeilEventPlatform();
    private final List<PrePostProcessing> listeners = new ArrayList<>();
    public interface PrePostProcessing {
        void preVeilPostProcessing(ResourceLocation name, PostPipeline pipeline, PostPipeline.Context context);
    }
    public void preVeilPostProcessing(PrePostProcessing listener) { listeners.add(listener); }
    public void firePre(ResourceLocation name, PostPipeline pipeline) {
        for (PrePostProcessing l : listeners) l.preVeilPostProcessing(name, pipeline, new PostPipeline.Context());
    }
}
