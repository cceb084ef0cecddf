/*
 * Returns a newly generated random UUID as a string.
 */
package net.mcreator.camoperata.procedures;

import java.util.UUID;

public class GenerateUUIDProcedure {
	public static String execute() {
		return UUID.randomUUID().toString();
	}
}
