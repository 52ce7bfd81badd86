package com.norvivex.stub;

/** The stand-in backend's endpoints for the lift list and monitor, the lift devices (live status, parameters, faults) and the WebSocket. */
final class LiftArea {
    private LiftArea() {
    }

    static void register(StubServer server) {
    }
}
