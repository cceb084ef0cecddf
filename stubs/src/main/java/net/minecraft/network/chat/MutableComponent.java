// Stand-in for net.minecraft.network.chat.MutableComponent; translations come from the loaded language file.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MutableComponent implements Component {
	/** The language in force: key to text, filled by the host from the mods' lang files. */
	public static final Map<String, String> LANGUAGE = new HashMap<>();
	private final String text, key;
	private Style style;

	MutableComponent(String text, String key, Style style) {
		this.text = text;
		this.key = key;
		this.style = style;
	}

	@Override
	public String getString() { return text != null ? text : LANGUAGE.getOrDefault(key, key); }

	@Override
	public Style getStyle() { return style; }

	public MutableComponent withStyle(Style style) {
		this.style = style;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && style.equals(c.style);
	}

	@Override
	public int hashCode() { return Objects.hash(text, key, style); }

	@Override
	public String toString() { return getString(); }
}
