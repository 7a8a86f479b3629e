// Stand-in for Veil's PostProcessingManager: pipelines loaded from pinwheel/post, uniforms from their shaders.
package foundry.veil.api.client.render.post;

import foundry.veil.api.client.render.shader.uniform.ShaderUniformAccess;
import foundry.veil.platform.VeilEventPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

/**
 * Pipelines here come from a regex scan of the pipeline JSON for shader ids and of each .fsh
 * source for uniform names, and runPipelines only calls the pre listeners; unlike Veil, nothing is
 * compiled or drawn.
 */
public class PostProcessingManager {
    private static final Pattern SHADER = Pattern.compile("\"shader\"\\s*:\\s*\"([a-z0-9_.-]+):([a-z0-9_./-]+)\"");
    private static final Pattern UNIFORM = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;");
    private final Map<ResourceLocation, PostPipeline> active = new LinkedHashMap<>();
    private static String read(String path) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) { return null; }
    }
    public boolean isActive(ResourceLocation id) { return active.containsKey(id); }
    public void add(ResourceLocation id) {
        String json = read("assets/" + id.getNamespace() + "/pinwheel/post/" + id.getPath() + ".json");
        if (json == null) return;
        PostPipeline pipeline = new PostPipeline();
        Matcher shader = SHADER.matcher(json);
        while (shader.find()) {
            String source = read("assets/" + shader.group(1) + "/pinwheel/shaders/program/" + shader.group(2) + ".fsh");
            if (source == null) return;
            Matcher uniform = UNIFORM.matcher(source);
            while (uniform.find()) pipeline.uniforms.put(uniform.group(1), new ShaderUniformAccess());
        }
        active.put(id, pipeline);
    }
    public void remove(ResourceLocation id) { active.remove(id); }
    public PostPipeline getPipeline(ResourceLocation id) { return active.get(id); }
    /** Renders the active pipelines, after the pre-processing listeners set them up. */
    public void runPipelines() { active.forEach((id, pipeline) -> VeilEventPlatform.INSTANCE.firePre(id, pipeline)); }
    public static class PostPipeline {
        private final Map<String, ShaderUniformAccess> uniforms = new LinkedHashMap<>();
        public ShaderUniformAccess getUniform(String name) { return uniforms.get(name); }
        public static class Context {
        }
    }
}
