/*
 * Client-side entrypoint that only logs a startup message; it registers nothing and sets up no
 * rendering.
 */
package de.pellavik.stagelight.client;

import de.pellavik.stagelight.Stagelight;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint.
 */
public class StagelightClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Stagelight.LOGGER.info("[Stagelight] Client init");
    }
}
