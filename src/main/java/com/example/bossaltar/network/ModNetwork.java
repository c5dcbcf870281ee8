/*
 * On the payload registration event, opens a registrar under version "1" and binds the altar
 * action and summon payloads, both sent only from client to server, to separate handler methods.
 */
package com.example.bossaltar.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the altar's client-to-server payloads with their codecs and server handlers.
 */
public final class ModNetwork {
    private ModNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1")
                .playToServer(AltarActionPayload.TYPE, AltarActionPayload.STREAM_CODEC, ServerPayloadHandler::handleAction)
                .playToServer(SummonBossPayload.TYPE, SummonBossPayload.STREAM_CODEC, ServerPayloadHandler::handleSummon);
    }
}
