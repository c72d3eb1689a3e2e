// Stand-in for FML's class of that name: the stand-in only runs as a client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {

    private FMLEnvironment() {}

    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
