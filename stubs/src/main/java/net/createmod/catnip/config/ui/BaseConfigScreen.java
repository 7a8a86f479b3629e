// Stand-in for catnip's BaseConfigScreen: the config screen of one mod.
package net.createmod.catnip.config.ui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BaseConfigScreen extends Screen {
    public final Screen parent;
    public final String modID;
    public BaseConfigScreen(Screen parent, String modID) {
        super(Component.literal(modID));
        this.parent = parent;
        this.modID = modID;
    }
}
