// Stand-in for net.minecraft.network.chat.Component: literal or translated text, with a style.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	Style getStyle();

	static MutableComponent literal(String text) { return new MutableComponent(text, null, Style.EMPTY); }

	static MutableComponent translatable(String key) { return new MutableComponent(null, key, Style.EMPTY); }
}
