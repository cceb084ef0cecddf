// Stand-in for net.neoforged.neoforge.attachment.AttachmentType: how a holder's default value is made (saving and keeping on death are the game's part).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
	private final Supplier<T> defaultValueSupplier;

	private AttachmentType(Supplier<T> defaultValueSupplier) { this.defaultValueSupplier = defaultValueSupplier; }

	public T createDefault() { return defaultValueSupplier.get(); }

	public static <S extends INBTSerializable<?>> Builder<S> serializable(Supplier<S> defaultValueSupplier) {
		return new Builder<>(defaultValueSupplier);
	}

	public static class Builder<T> {
		private final Supplier<T> defaultValueSupplier;

		private Builder(Supplier<T> defaultValueSupplier) { this.defaultValueSupplier = defaultValueSupplier; }

		public Builder<T> copyOnDeath() { return this; }

		public AttachmentType<T> build() { return new AttachmentType<>(defaultValueSupplier); }
	}
}
