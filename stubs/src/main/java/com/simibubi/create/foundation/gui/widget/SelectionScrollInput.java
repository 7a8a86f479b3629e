// Stand-in for Create's SelectionScrollInput: a ScrollInput over a list of options.
package com.simibubi.create.foundation.gui.widget;

import java.util.List;

import net.minecraft.network.chat.Component;

public class SelectionScrollInput extends ScrollInput {
    public SelectionScrollInput(int x, int y, int width, int height) { super(x, y, width, height); }
    public ScrollInput forOptions(List<? extends Component> options) { return withRange(0, options.size()); }
}
