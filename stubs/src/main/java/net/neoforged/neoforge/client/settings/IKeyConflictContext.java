// Stand-in for NeoForge's interface of that name: when a key mapping is active.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
