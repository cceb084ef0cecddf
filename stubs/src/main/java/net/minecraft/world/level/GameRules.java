// Stand-in for net.minecraft.world.level.GameRules: rules registered by name, a value of each per world.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's IntegerValue and BooleanValue, whose set passes the server on to the rule's
 * change callback, both set methods here ignore the server argument, so no callback runs.
 */
public class GameRules {
	private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
	private final Map<Key<?>, Value<?>> rules = new HashMap<>();

	public GameRules() {
		GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.factory.get()));
	}

	public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name, category);
		if (GAME_RULE_TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.get(key); }

	public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

	public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

	public enum Category { MISC }

	public record Key<T extends Value<T>>(String getId, Category getCategory) {
	}

	public static class Type<T extends Value<T>> {
		private final Supplier<T> factory;

		Type(Supplier<T> factory) { this.factory = factory; }
	}

	public abstract static class Value<T extends Value<T>> {
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		public static Type<IntegerValue> create(int defaultValue) {
			return new Type<>(() -> {
				IntegerValue v = new IntegerValue();
				v.value = defaultValue;
				return v;
			});
		}

		public int get() { return value; }

		public void set(int value, MinecraftServer server) { this.value = value; }
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		public static Type<BooleanValue> create(boolean defaultValue) {
			return new Type<>(() -> {
				BooleanValue v = new BooleanValue();
				v.value = defaultValue;
				return v;
			});
		}

		public boolean get() { return value; }

		public void set(boolean value, MinecraftServer server) { this.value = value; }
	}
}
