/*
 * Ties a static handler to the client data-gathering event on the event bus for the eyecamera mod
 * id.
 */
package de.seltatro.eyecamera.data;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Data generation entry point; currently registers no generators.
 */
@EventBusSubscriber(modid = "eyecamera")
public final class DataGenerators {

    private DataGenerators() {}

    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
    }
}
