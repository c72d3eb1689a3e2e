// Stand-in for NeoForge's class of that name: posted on the mod bus in a data-generation run,
// which the stand-in never makes.
package net.neoforged.neoforge.data.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class GatherDataEvent extends Event implements IModBusEvent {

    public static class Client extends GatherDataEvent {}
}
