// Stand-in for net.minecraft.network.chat.Style: colour and italic.
package net.minecraft.network.chat;

public record Style(TextColor getColor, Boolean italic) {
	public static final Style EMPTY = new Style(null, null);

	public Style withColor(TextColor color) { return new Style(color, italic); }
	public Style withItalic(Boolean italic) { return new Style(getColor, italic); }
	public boolean isItalic() { return italic == Boolean.TRUE; }
}
