// Stand-in for FML's interface of that name: marks the events that are posted on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
