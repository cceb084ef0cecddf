/*
 * Writes a fixed info line to the mod logger.
 */
package net.mcreator.camoperata.procedures;

import net.mcreator.camoperata.CamoperataMod;

public class PrintDebugProcedure {
	public static void execute() {
		CamoperataMod.LOGGER.info("Debug Please Ignore");
	}
}
