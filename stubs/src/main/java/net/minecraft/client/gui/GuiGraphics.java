// Stand-in for Minecraft's GuiGraphics: records the strings drawn, fails on a texture the resources lack.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    public final List<ResourceLocation> textures = new ArrayList<>();
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, (float) u, (float) v, width, height, 256, 256);
    }
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        // Throws on a texture missing from the classpath, unlike Minecraft, which draws its
        // missing-texture pattern instead.
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + texture);
        textures.add(texture);
    }
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        return x + text.length() * 6;
    }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { strings.add(text.getString()); }
}
