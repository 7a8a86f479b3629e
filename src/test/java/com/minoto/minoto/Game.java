package com.minoto.minoto;

import com.minoto.minoto.content.warp.controller.MinotoControllerBlockEntity;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

/** The host calls tests share: the mod loaded once, a fresh world, ticks, and the scenes they act in. */
public final class Game {
    /**
     * One client instance serves every test; the server, level and player below are replaced on
     * each open().
     */
    public static final Minecraft MC = Minecraft.getInstance();
    /**
     * The controller's plot position: on top of the centre of the 3x3 deck that ship() lays at y
     * 64.
     */
    public static final BlockPos CONTROLLER = new BlockPos(1, 65, 1);
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    private Game() {}

    /**
     * Must run before any other helper, since they all read server, level and player.
     */
    public static void open() throws Exception {
        ModLoader.load();
        server = Main.openWorld();
        level = server.overworld();
        // Read after openWorld, which is what gives the client a player.
        player = MC.player;
    }

    /** Server and client ticks, each followed by a frame. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            MC.tick();
            MC.frame(0, 0);
        }
    }

    /** The local player, looking with the given yaw, places the item on top of the block below pos. */
    public static void place(BlockItem item, BlockPos pos, float yaw) {
        // Keeps the position and changes only the yaw, because placement reads the block's facing
        // from where the player looks.
        player.moveTo(player.getX(), player.getY(), player.getZ(), yaw, 0);
        // Aiming at the top face of the block below makes the item land exactly at pos.
        item.place(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(item),
            new BlockHitResult(pos.relative(Direction.DOWN), Direction.UP)));
    }

    /** A 3x3 iron deck at y 64, the controller placed facing south on its centre, assembled. */
    public static ServerSubLevel ship() {
        for (int x = 0; x < 3; x++) {
            // Flag 3 sends a block update and syncs the change to clients.
            for (int z = 0; z < 3; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        }
        place(MinotoItems.MINOTO_CONTROLLER.get(), CONTROLLER, 180);
        // Both corners are inclusive, so the 3x3 deck at y 64 and the controller at y 65 become
        // one sub-level.
        return SubLevelContainer.getContainer(level).assemble(new BlockPos(0, 64, 0), new BlockPos(2, 65, 2));
    }

    public static MinotoControllerBlockEntity controller(ServerLevel in) {
        return (MinotoControllerBlockEntity) in.getBlockEntity(CONTROLLER);
    }

    /** Whether the block entity tells its client copy that it charges. */
    public static boolean charging(MinotoControllerBlockEntity be) {
        // Reads the update tag sent to clients rather than the saved data, because only the update
        // tag carries "Charging".
        return be.getUpdateTag(level.registryAccess()).getBoolean("Charging");
    }
}
