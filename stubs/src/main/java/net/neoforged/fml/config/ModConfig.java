// Stand-in for FML's ModConfig: only its types are used.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
