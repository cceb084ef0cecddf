// Stand-in for net.minecraft.nbt.CompoundTag: named strings, numbers and flags, with a binary form for the network.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void putString(String key, String value) { values.put(key, value); }
	public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
	public void putDouble(String key, double value) { values.put(key, value); }

	public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
	public boolean getBoolean(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
	public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

	public Set<String> getAllKeys() { return values.keySet(); }

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		copy.values.putAll(values);
		return copy;
	}

	/**
	 * Unlike vanilla NBT, which writes each entry as type, name and payload and ends with an end
	 * tag, this form starts with an entry count and puts the type after the name.
	 */
	public void write(DataOutput out) throws IOException {
		out.writeInt(values.size());
		for (Map.Entry<String, Object> e : values.entrySet()) {
			out.writeUTF(e.getKey());
			Object v = e.getValue();
			if (v instanceof String s) { out.writeByte(8); out.writeUTF(s); }
			else if (v instanceof Byte b) { out.writeByte(1); out.writeByte(b); }
			else { out.writeByte(6); out.writeDouble((Double) v); }
		}
	}

	public static CompoundTag read(DataInput in) throws IOException {
		CompoundTag tag = new CompoundTag();
		for (int n = in.readInt(); n > 0; n--) {
			String key = in.readUTF();
			byte type = in.readByte();
			tag.values.put(key, switch (type) {
				case 8 -> in.readUTF();
				case 1 -> in.readByte();
				case 6 -> in.readDouble();
				default -> throw new IOException("Unknown tag type " + type);
			});
		}
		return tag;
	}

	@Override
	public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

	@Override
	public int hashCode() { return values.hashCode(); }

	@Override
	public String toString() { return values.toString(); }
}
