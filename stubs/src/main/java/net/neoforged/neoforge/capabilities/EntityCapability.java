// Stand-in for net.neoforged.neoforge.capabilities.EntityCapability.
package net.neoforged.neoforge.capabilities;

public final class EntityCapability<T, C> {
}
