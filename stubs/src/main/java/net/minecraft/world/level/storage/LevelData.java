// Stand-in for net.minecraft.world.level.storage.LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class LevelData {
	private final GameRules gameRules;

	public LevelData(GameRules gameRules) { this.gameRules = gameRules; }

	public GameRules getGameRules() { return gameRules; }
}
