// Stand-in for net.minecraft.world.level.Level: one side of the world, its blocks by position, and a record of sounds and dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public class Level implements LevelAccessor {
	private static final BlockState AIR = new Block(BlockBehaviour.Properties.of()).defaultBlockState();
	private final boolean isClientSide;
	private final LevelData levelData;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	/** Sounds played here, as "sound at position" (the stand-in's record of them). */
	public final List<String> sounds = new ArrayList<>();
	/** Items dropped into the world (the stand-in's record of them). */
	public final List<ItemStack> droppedItems = new ArrayList<>();

	public Level(boolean isClientSide, LevelData levelData) {
		this.isClientSide = isClientSide;
		this.levelData = levelData;
	}

	@Override
	public boolean isClientSide() { return isClientSide; }

	public LevelData getLevelData() { return levelData; }
	public GameRules getGameRules() { return levelData.getGameRules(); }
	public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound.getLocation() + " at " + pos);
	}

	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	public BlockEntity getBlockEntity(BlockPos pos) { return null; }

	public Entity getEntity(int id) { return null; }
}
