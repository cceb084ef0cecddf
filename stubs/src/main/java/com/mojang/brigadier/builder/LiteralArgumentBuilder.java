// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

	public String getLiteral() { return literal; }

	@Override
	protected LiteralArgumentBuilder<S> getThis() { return this; }

	@Override
	public boolean parse(StringReader reader, Map<String, Object> arguments) {
		int start = reader.getCursor();
		// Literals with characters outside unquoted words never match here; Brigadier compares
		// characters directly.
		if (reader.readUnquotedString().equals(literal) && (!reader.canRead() || reader.peek() == ' ')) return true;
		reader.setCursor(start);
		return false;
	}
}
