// Stand-in for NeoForge's class of that name: the physical side.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
