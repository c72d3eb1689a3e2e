// Stand-in for the game's class of that name: names how something is drawn.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
