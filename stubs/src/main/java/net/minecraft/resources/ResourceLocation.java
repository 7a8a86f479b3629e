// Stand-in for Minecraft's ResourceLocation: a namespaced id.
package net.minecraft.resources;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String namespace, String path) {
    public static final StreamCodec<FriendlyByteBuf, ResourceLocation> STREAM_CODEC =
        StreamCodec.of((buf, id) -> buf.writeUtf(id.toString()), buf -> parse(buf.readUtf()));
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // Accepts any characters, unlike Minecraft, which throws on an invalid namespace or path.
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }
    public static ResourceLocation tryParse(String id) { return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? parse(id) : null; }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override
    public String toString() { return namespace + ":" + path; }
}
